/*
 * Maps integer keys to ValueHolder instances kept in a SparseArray, created on demand, alongside a
 * pending-key set and integer flags.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class KeyedValueHolder {

    public SparseArray valuesByKey;
    public Set pendingKeys;
    public int flags;

    public final ValueHolder getOrCreate(int i) {

        ValueHolder valueHolder= (ValueHolder) valuesByKey.get(i);
        // A missing key gets a fresh holder stored back, so repeat calls share one instance.
        if (valueHolder == null) {
            valueHolder= new ValueHolder();
            valuesByKey.put(i, valueHolder);
        }
        return valueHolder;
    }
}
