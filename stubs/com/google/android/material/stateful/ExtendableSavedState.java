// Stand-in for Material (not served by any registry): only the member this app calls (the parcel constructor),
// over android.view.AbsSavedState.
package com.google.android.material.stateful;

import android.os.Parcel;
import android.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public ExtendableSavedState(final Parcel in, final ClassLoader loader) {
        super(in, loader);
    }
}
