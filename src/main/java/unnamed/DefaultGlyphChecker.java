package unnamed;

import android.text.TextPaint;

// Library internal (emoji glyph check) named only by SharedHelper's unused case 11.
public final class DefaultGlyphChecker implements GlyphChecker {

    /**
     * A static ThreadLocal, so each thread keeps its own cached builder.
     */
    public static final ThreadLocal builderCache = new ThreadLocal();
    public TextPaint paint;
}
