package callbacks;

import android.graphics.Typeface;

import widget.FontLoadCallback;

/** Kind 2 hands the typeface to the callback; any other kind reports a failure. */
public final class FontCallbackTask implements Runnable {
    private final FontLoadCallback callback;
    private final int kind;
    private final Typeface typeface;

    public FontCallbackTask(FontLoadCallback callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.kind = kind;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        if (kind == 2) {
            callback.onFontRetrieved(typeface);
        } else {
            callback.onFontFailed();
        }
    }
}
