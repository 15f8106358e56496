package unnamed;

// Library internal named only by SharedHelper's unused case 11.
public final class GlyphCompat {

    /**
     * A plain mutable static; writes aren't synchronized with readers.
     */
    public static int apiLevel;
}
