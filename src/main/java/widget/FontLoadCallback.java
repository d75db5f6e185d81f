/*
 * Reports the outcome of loading a font: the Typeface, or a failure.
 */
package widget;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontRetrieved(Typeface typeface);

    void onFontFailed();
}
