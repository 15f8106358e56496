/*
 * Abstract sink for the chain solver's equations. Callers add equalities, inequalities and
 * centerings between solver variables, each with a margin and a strength, or build a Row from
 * createRow and add it with addConstraint.
 */
package unnamed;

/** The linear system the chain solver adds its constraints to. */
public abstract class LinearSystem {
    public abstract void addCentering(SolverVariable begin, SolverVariable beginTarget, int beginMargin, float bias, SolverVariable endTarget, SolverVariable end, int endMargin, int strength);
    public abstract void addConstraint(Row row);
    public abstract void addEquality(SolverVariable a, SolverVariable b, int margin, int strength);
    public abstract void addGreaterThan(SolverVariable a, SolverVariable b, int margin, int strength);
    public abstract void addLowerThan(SolverVariable a, SolverVariable b, int margin, int strength);
    public abstract Row createRow();

    /** A row of the system: its constant value and the variables' coefficients. */
    public abstract static class Row {
        public float constantValue;
        /**
         * No initializer here, so a Row must have variables set before put is called on it.
         */
        public Values variables;
    }

    /**
     * Receives one coefficient per variable of a row.
     */
    public interface Values {
        void put(SolverVariable variable, float value);
    }
}
