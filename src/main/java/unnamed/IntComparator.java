package unnamed;

import java.util.Comparator;

/** Kind 2: orders classes by name. */
public final class IntComparator implements Comparator<Object> {
    public final int kind;

    public IntComparator(final int kind) {
        this.kind = kind;
    }

    @Override public int compare(final Object a, final Object b) {
        // kind is not read; any non-Class argument throws ClassCastException.
        return ((Class) a).getName().compareTo(((Class) b).getName());
    }
}
