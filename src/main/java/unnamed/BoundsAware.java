package unnamed;

// Library internal named only as AppUtils's supertype.
public interface BoundsAware {}
