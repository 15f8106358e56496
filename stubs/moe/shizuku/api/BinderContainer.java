// Stand-in for Shizuku's BinderContainer (served in the AAR dev.rikka.shizuku:provider, whose moe.shizuku.api.BinderContainer has these
// members; the build doesn't take it from there): only the members this app calls, over Parcel's binder.
package moe.shizuku.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderContainer implements Parcelable {
    public IBinder binder;

    public BinderContainer(final IBinder binder) { this.binder = binder; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(final Parcel dest, final int flags) { dest.writeStrongBinder(binder); }

    public static final Creator<BinderContainer> CREATOR = new Creator<BinderContainer>() {
        @Override public BinderContainer createFromParcel(final Parcel in) { return new BinderContainer(in.readStrongBinder()); }
        @Override public BinderContainer[] newArray(final int size) { return new BinderContainer[size]; }
    };
}
