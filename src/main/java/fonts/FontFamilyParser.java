/*
 * Parses a font-family resource XML into a FontFamilyEntry by scanning forward with the pull
 * parser; each font tag after the root adds one Font.
 */
package fonts;

import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads a font-family XML; null when its first tag is not font-family. */
public final class FontFamilyParser {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private FontFamilyParser() {}

    public static FontFamilyEntry parse(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        // Skips to the first start tag; an empty document ends the loop at END_DOCUMENT.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        List<FontFamilyEntry.Font> fonts = new ArrayList<>();
        // Reads to the end of the document, so font tags at any depth are collected and every
        // other event is skipped.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                AttributeSet attributes = Xml.asAttributeSet(parser);
                // Missing attributes take defaults: resource id 0 and weight 400, and the font is
                // italic only when fontStyle is exactly 1.
                fonts.add(new FontFamilyEntry.Font(attributes.getAttributeResourceValue(ANDROID, "font", 0),
                        attributes.getAttributeIntValue(ANDROID, "fontWeight", 400), attributes.getAttributeIntValue(ANDROID, "fontStyle", 0) == 1));
            }
        }
        return new FontFamilyEntry(fonts);
    }
}
