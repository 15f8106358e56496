// Stand-in for androidx.recyclerview (served as an AAR, androidx.recyclerview:recyclerview; its class doesn't fit: the app calls exceptionLabel(),
// package-private there, and it needs androidx.core and customview): only the members this app calls, over android.widget.ListView (the adapter's
// rows become the list's items).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    public RecyclerView(final Context context, final AttributeSet attrs) { super(context, attrs); }

    public LinearLayoutManager layoutManager;

    /**
     * The manager is only kept for exceptionLabel; nothing here lays rows out with it, unlike the
     * library.
     */
    public void setLayoutManager(final LinearLayoutManager layoutManager) { this.layoutManager = layoutManager; }

    /** the view's label for messages */
    public String exceptionLabel() { return " " + this + ", layout:" + layoutManager + ", context:" + getContext(); }

    public void setAdapter(final Adapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override public int getCount() { return adapter.getItemCount(); }

            @Override public Object getItem(final int position) { return null; }

            @Override public long getItemId(final int position) { return position; }

            @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
                ViewHolder holder = convertView != null && convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView.getTag() : null;
                if (holder == null) {
                    // The view type is always 0 here; the library passes
                    // getItemViewType(position).
                    holder = adapter.onCreateViewHolder(parent, 0);
                    holder.itemView.setTag(holder);
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(final View itemView) { this.itemView = itemView; }
    }
}
