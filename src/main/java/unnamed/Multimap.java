/*
 * Single-method interface; get returns the collection of values for a key.
 */
package unnamed;

/** A multimap: the values under a key, as a live collection. */
public interface Multimap {
    WrappedCollection get(Object key);
}
