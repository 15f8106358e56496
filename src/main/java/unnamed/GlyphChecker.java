package unnamed;

// Library internal (emoji glyph check) named only by SharedHelper's unused case 11.
public interface GlyphChecker {}
