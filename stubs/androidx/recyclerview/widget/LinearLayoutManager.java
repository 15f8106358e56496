// Stand-in for androidx.recyclerview (not served by any registry): the stand-in RecyclerView lays
// its rows out vertically as a ListView does.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public final Context context;

    public LinearLayoutManager(final Context context) { this.context = context; }
}
