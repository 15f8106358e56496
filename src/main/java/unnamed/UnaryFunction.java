/*
 * Single-method interface that maps one object to another.
 */
package unnamed;

public interface UnaryFunction {
    public abstract java.lang.Object apply(java.lang.Object object);
}
