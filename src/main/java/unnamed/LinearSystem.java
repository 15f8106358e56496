package unnamed;

/** The linear system the chain solver adds its constraints to. */
public abstract class LinearSystem {
    public abstract void addCentering(vC begin, vC beginTarget, int beginMargin, float bias, vC endTarget, vC end, int endMargin, int strength);
    public abstract void addConstraint(Row row);
    public abstract void addEquality(vC a, vC b, int margin, int strength);
    public abstract void addGreaterThan(vC a, vC b, int margin, int strength);
    public abstract void addLowerThan(vC a, vC b, int margin, int strength);
    public abstract Row createRow();

    /** A row of the system: its constant value and the variables' coefficients. */
    public abstract static class Row {
        public float constantValue;
        public Values variables;
    }

    public interface Values {
        void put(vC variable, float value);
    }
}
