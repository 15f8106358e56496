// Stand-in for androidx.databinding ObservableBoolean (served as an AAR, androidx.databinding:databinding-runtime; its class doesn't fit: the app reads mValue,
// private there): only the members this app calls.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    public boolean mValue;

    public ObservableBoolean(final boolean value) { mValue = value; }

    public ObservableBoolean() { }

    public void set(final boolean value) {
        if (value == mValue) return;
        mValue = value;
        notifyChange();
    }
}
