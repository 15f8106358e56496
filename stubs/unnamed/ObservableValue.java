// Stand-in for androidx.databinding ObservableField (not served by any registry): only the
// members this app calls.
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
