// Stand-in for androidx.recyclerview (served as an AAR, androidx.recyclerview:recyclerview; it stays beside the stand-in RecyclerView, as the served
// one doesn't fit): the stand-in RecyclerView lays its rows out vertically as a ListView does.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public final Context context;

    public LinearLayoutManager(final Context context) { this.context = context; }
}
