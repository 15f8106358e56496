// Stand-in for Material (served as an AAR, com.google.android.material:material; the parcel constructor the app calls is private there): only the member
// this app calls (the parcel constructor), over android.view.AbsSavedState.
package com.google.android.material.stateful;

import android.os.Parcel;
import android.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {
    public ExtendableSavedState(final Parcel in, final ClassLoader loader) {
        super(in, loader);
    }
}
