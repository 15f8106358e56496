package unnamed;

/** A variable of the chain solver's linear system. */
public class SolverVariable {
}
