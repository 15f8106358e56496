/*
 * Iterable that returns its stored Iterator for kind 0, or walks a PreferenceGroup with
 * MultiSourceIterator for any other kind.
 */
package unnamed;

import android.preference.PreferenceGroup;

import java.util.Iterator;

public final class MultiIterable implements Iterable {
    public final int kind;
    public final Object source;

    public MultiIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: {
                // The same iterator object is handed out on every call, so it is shared across
                // loops.
                return (Iterator) source;
            }
            default: {
                return new MultiSourceIterator((PreferenceGroup) source, 1);
            }
        }
    }
}
