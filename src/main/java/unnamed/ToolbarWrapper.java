package unnamed;

/** Decor toolbar of an action bar. */
public interface ToolbarWrapper {}
