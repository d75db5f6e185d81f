package fonts;

import java.util.List;

/** A parsed font family: its fonts in the order the XML lists them. */
public final class FontFamilyEntry {
    public final List<Font> fonts;

    public FontFamilyEntry(List<Font> fonts) {
        this.fonts = fonts;
    }

    public static final class Font {
        public final int resourceId;
        public final int weight;
        public final boolean italic;

        public Font(int resourceId, int weight, boolean italic) {
            this.resourceId = resourceId;
            this.weight = weight;
            this.italic = italic;
        }
    }
}
