package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.greenify.R;

/** The list screen's rows: each CollectionEntry bound to a prescription_list_item. */
public final class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.Holder> {
    public final PrescriptionList items;
    public final PrescriptionViewModel model;
    public final ItemDiffCallback diffCallback;

    public PrescriptionAdapter(PrescriptionList items, PrescriptionViewModel model, ItemDiffCallback diffCallback) {
        this.items = items;
        this.model = model;
        this.diffCallback = diffCallback;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new Holder(Bindings.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.prescription_list_item, parent, false), R.layout.prescription_list_item));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        // Variables 4 and 5 are set on every bind, so a recycled row never keeps the previous item
        // or model.
        holder.binding.setVariable(4, items.get(position));
        holder.binding.setVariable(5, model);
        // Applies the bindings now rather than on the next frame, so a reused row does not briefly
        // show stale content.
        holder.binding.executePendingBindings();
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final BindingUtils binding;

        public Holder(BindingUtils binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
