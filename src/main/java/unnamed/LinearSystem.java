package unnamed;

/** The linear system the chain solver adds its constraints to. */
public abstract class LinearSystem {
    public abstract void b(vC begin, vC beginTarget, int beginMargin, float bias, vC endTarget, vC end, int endMargin, int strength);
    public abstract void c(Row row);
    public abstract void e(vC a, vC b, int margin, int strength);
    public abstract void f(vC a, vC b, int margin, int strength);
    public abstract void g(vC a, vC b, int margin, int strength);
    public abstract Row l();

    /** A row of the system: constant b and the variables' coefficients d. */
    public abstract static class Row {
        public float b;
        public Values d;
    }

    public interface Values {
        void j(vC variable, float value);
    }
}
