/*
 * An AutomatorBase that can produce an object on demand.
 */
package unnamed;

public interface ValueProvider extends AutomatorBase {
    Object produce();
}
