/*
 * Single-method test over Objects; apply returns true to accept the item.
 */
package unnamed;

/** A predicate (AppUtils.removeIf, ConfigDispatcher, BlockerRules.retainMatching). */
public interface ObjectPredicate {
    boolean apply(Object item);
}
