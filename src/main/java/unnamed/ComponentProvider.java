/*
 * Single-method supplier; get returns the component typed as Object, so callers cast it.
 */
package unnamed;

/** Something that hands out a component (SwitchProvider, DeferredProvider, LazySet, TaskRunner, ConfigDispatcher). */
public interface ComponentProvider {
    Object get();
}
