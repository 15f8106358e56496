/*
 * Two override states, with a static block that pairs code 0 with NOT_SET and code 5 with
 * EVENT_OVERRIDE.
 */
package unnamed;

import android.util.SparseArray;

public enum OverrideState {
    NOT_SET,
    EVENT_OVERRIDE;

    static {
        SparseArray<OverrideState> sparseArray = new SparseArray<>();
        sparseArray.put(0, NOT_SET);
        sparseArray.put(5, EVENT_OVERRIDE);
    }

}
