package unnamed;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.Collection;

/** The list screen's rows; observers hear of each replacement. */
public final class PrescriptionList extends BaseObservable {
    public final ArrayList items = new ArrayList();

    public boolean isEmpty() { return items.isEmpty(); }

    public int size() { return items.size(); }

    public Object get(int index) { return items.get(index); }

    public void setAll(Collection rows) {
        items.clear();
        items.addAll(rows);
        notifyChange();
    }
}
