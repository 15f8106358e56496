package unnamed;

/** An entry in a multimap's insertion-order list; the header links to itself when empty. */
public final class ValueEntry extends ImmutableEntry {
    public final int hash;
    /**
     * Final, so bucket chains are set at creation; only the insertion-order links are reassigned
     * later.
     */
    public final ValueEntry nextInChain;
    public ValueEntry nextInMultimap;
    public ValueEntry previousInMultimap;

    public ValueEntry(Object key, Object value, int hash, ValueEntry nextInChain) {
        super(key, value);
        this.hash = hash;
        this.nextInChain = nextInChain;
    }
}
