package unnamed;

/**
 * Declares no members of its own and only combines AutomatorBase.
 */
public interface MarkerInterface extends AutomatorBase {}
