// Stand-in for androidx.databinding ObservableField (served as an AAR, androidx.databinding:databinding-runtime; the app calls it as unnamed.ObservableValue,
// which no served class is): only the members this app calls.
package unnamed;

import androidx.databinding.BaseObservable;

public class ObservableValue extends BaseObservable {
    public volatile Object value;

    public Object get() { return value; }

    public void set(final Object value) {
        if (value == this.value) return;
        this.value = value;
        notifyChange();
    }
}
