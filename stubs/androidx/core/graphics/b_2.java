// Stand-in for an androidx typeface helper that no served androidx release has: the typeface cache
// b, its key, and typefaces built from a parsed font family or from a font file resource.
package androidx.core.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import cache.MemoryCache;
import callbacks.FontCallbackTask;
import fonts.FontFamilyEntry;
import widget.FontLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class b_2 {
    public static final MemoryCache b = new MemoryCache(16);

    private b_2() {}

    public static String b(Resources resources, int id, String path, int cookie, int style) {
        return System.identityHashCode(resources) + "-" + id + "-" + path + "-" + cookie + "-" + style;
    }

    /** Builds the family's font that best fits the style, caches it under the family's key and calls back. */
    public static Typeface a(Context context, FontFamilyEntry family, Resources resources, int id, String path, int cookie, int style,
            FontLoadCallback callback) {
        FontFamilyEntry.Font chosen = family.fonts.get(0);
        for (FontFamilyEntry.Font font : family.fonts) {
            if ((font.weight >= 600) == ((style & Typeface.BOLD) != 0) && font.italic == ((style & Typeface.ITALIC) != 0)) {
                chosen = font;
                break;
            }
        }
        TypedValue value = new TypedValue();
        resources.getValue(chosen.resourceId, value, true);
        Typeface typeface = a.j(context, resources, chosen.resourceId, value.string.toString(), style);
        if (typeface == null) {
            callback.onFontFailed();
            return null;
        }
        b.put(b(resources, id, path, cookie, style), typeface);
        new Handler(Looper.getMainLooper()).post(new FontCallbackTask(callback, 2, typeface));
        return typeface;
    }

    public static final class a {
        private a() {}

        /** The font file resource copied to the cache folder and loaded from there; null when it can't be read. */
        public static Typeface j(Context context, Resources resources, int id, String path, int style) {
            File file = new File(context.getCacheDir(), "font-" + id + path.substring(path.lastIndexOf('.')));
            try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                return null;
            }
            try {
                return Typeface.create(Typeface.createFromFile(file), style);
            } catch (RuntimeException e) {
                return null;
            } finally {
                file.delete();
            }
        }
    }
}
