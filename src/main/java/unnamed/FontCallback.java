package unnamed;

// Library internal named only by SharedHelper's unused case 27 and TaskRunner's default case.
public interface FontCallback {
    /**
     * Receives the typeface once the font has been loaded.
     */
    void setTypeface(android.graphics.Typeface typeface);
}
