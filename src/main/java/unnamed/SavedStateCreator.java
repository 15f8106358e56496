/*
 * Parcelable creator whose behaviour depends on a. Mode 0 restores AbsSavedState.EMPTY_STATE and
 * requires a null super state. Any other value builds ExtendableSavedState. Both createFromParcel
 * overloads follow the same rules, the second passing a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import android.view.AbsSavedState;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int a;

    public SavedStateCreator(final int a) {
        this.a = a;
    }

    @Override
    public final Object createFromParcel(final Parcel in, final ClassLoader loader) {
        switch (this.a) {
            default:
                return new ExtendableSavedState(in, loader);
            case 0:
                // The parcel must hold a null parcelable here; anything else throws instead of
                // being restored.
                final Parcelable superState = in.readParcelable(loader);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                } else {
                    return AbsSavedState.EMPTY_STATE;
                }
        }
    }

    @Override
    public final Object createFromParcel(final Parcel in) {
        switch (this.a) {
            default:
                return new ExtendableSavedState(in, null);
            case 0:
                final Parcelable superState = in.readParcelable(null);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                } else {
                    return AbsSavedState.EMPTY_STATE;
                }
        }
    }

    @Override
    public final Object[] newArray(final int size) {
        switch (this.a) {
            default:
                // Array element types follow the same mode split as the created objects.
                return new ExtendableSavedState[size];
            case 0:
                return new AbsSavedState[size];
        }
    }
}
