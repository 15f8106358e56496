/*
 * Abstract list adapter with default hooks. Item ids default to NO_ID and view types to 0 unless a
 * subclass overrides them.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListAdapterBase {
	public abstract ItemHolder onCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(ItemHolder holder, int position);

	public abstract int getItemCount();

	public void onAttachedToRecyclerView(RecyclerView recyclerView) {}

	public void onDetachedFromRecyclerView() {}

	public long getItemId(int position) { return RecyclerView.NO_ID; }

	public int getItemViewType(int position) { return 0; }

	public boolean hasStableIds = false;

	public final int adapterVersion = 1;
	public final AdapterDataObservable observers = new AdapterDataObservable();
}
