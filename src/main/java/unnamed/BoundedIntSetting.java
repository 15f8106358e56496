/*
 * SizedCache subclass that only forwards its int argument to the superclass constructor.
 */
package unnamed;

public final class BoundedIntSetting extends SizedCache {
    public BoundedIntSetting(int i) {
        super(i);
    }
}
