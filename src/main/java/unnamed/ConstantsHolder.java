/*
 * Holds one shared ConstantValue instance created when the class initializes.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ConstantValue DEFAULT = new ConstantValue();
}
