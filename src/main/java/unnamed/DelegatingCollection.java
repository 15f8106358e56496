package unnamed;

import java.util.Iterator;
import java.util.LinkedHashSet;

/** The values of one key of a LinkedMultimap, in insertion order. */
public final class DelegatingCollection extends ValueSet {
    public final LinkedMultimap owner;
    public final Object key;
    public final LinkedHashSet values;

    public DelegatingCollection(LinkedMultimap owner, Object key, int capacity) {
        this.owner = owner;
        this.key = key;
        // The initial capacity is never below the owner's valuesPerKey.
        this.values = new LinkedHashSet(Math.max(capacity, owner.valuesPerKey));
    }

    @Override
    public final boolean add(Object value) {
        // A duplicate is rejected and leaves totalSize unchanged.
        if (!values.add(value)) return false;
        // Keeps the owner's total in step with this key's values; only add updates it here.
        owner.totalSize++;
        return true;
    }

    @Override
    public final Iterator iterator() {
        return values.iterator();
    }

    @Override
    public final int size() {
        return values.size();
    }
}
