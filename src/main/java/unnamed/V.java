package unnamed;

/** A multimap: the values under a key, as a live collection. */
public interface V {
    /**
     * Changes made through the returned collection show in the multimap.
     */
    G g(Object key);
}
