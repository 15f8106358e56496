package unnamed;

// Library internal named only by AppUtils's abstract updateBounds.
public interface DrawTarget {}
