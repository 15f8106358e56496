// Stand-in for androidx.databinding ObservableBoolean (served as an AAR, androidx.databinding:databinding-runtime; its class doesn't fit: the app reads mValue,
// private there, and the shrunk j): only the members this app calls; j is the shrunk name of the value some callers read.
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    public boolean mValue;
    public boolean j;

    public ObservableBoolean(final boolean value) { mValue = j = value; }

    public ObservableBoolean() { }

    public void set(final boolean value) {
        if (value == mValue) return;
        mValue = j = value;
        notifyChange();
    }
}
