package unnamed;

/** The common supertype of the function-like interfaces. */
public interface AutomatorBase {
}
