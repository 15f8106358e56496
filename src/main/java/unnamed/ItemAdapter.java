/*
 * RecyclerView adapter that shows an observable list of prescription items through data binding.
 * It subscribes to list changes when constructed and inflates each row's binding by view type. On
 * bind it sets the shared view model and the item as binding variables, together with the current
 * lifecycle owner. That owner is taken from the RecyclerView's context on attach and cleared on
 * detach.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.greenify.R;

public final class ItemAdapter extends ListAdapterBase {
    public ItemAdapter(ObservableList items, ItemBinder binder, ItemAnimator typeInfo) {
        this.items = items;
        this.binder = binder;
        this.typeInfo = typeInfo;
        // Each adapter adds its own change callback to the list, and observers already attached
        // are then told that the data changed.
        items.addObserver(new ListChangeCallback(this, 0));
        observable.notifyChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Every position returns typeInfo.viewType, so all rows share one layout type, and
        // onCreateViewHolder passes that type to BindingUtil.inflate.
        return this.typeInfo.viewType;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        View view = recyclerView;
        DataBinderMapperImpl mapper = BindingUtil.mapper;
        // Walks up the parents from the RecyclerView. It stops at the first view with a data
        // binding tag, at a tag like layout/name_0 or layout-qualifier/name_0, or at the top of
        // the hierarchy. For example, "layout/main_0" has '/' after "layout" and no further slash,
        // so the walk stops there.
        while(view != null && view.getTag(R.id.dataBinding) == null) {
            Object tag = view.getTag();
            if((tag instanceof String) && ((String)tag).startsWith("layout") && ((String)tag).endsWith("_0")) {
                char c = ((String)tag).charAt("layout".length());
                int slashIndex = ((String)tag).indexOf(0x2F, 7);
                if(c == 0x2F) {
                    if(slashIndex == -1) {
                        break;
                    }
                }
                else if(c == 45 && slashIndex != -1 && ((String)tag).indexOf(0x2F, slashIndex + 1) == -1) {
                    break;
                }
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? ((View)parent) : null;
        }
        Context context = recyclerView.getContext();
        // Only a context that is a Request becomes the lifecycle owner; any other context leaves
        // listener as it was.
        if(context instanceof Request) {
            this.listener = (Request)context;
        }
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        BindingViewHolder bindingHolder = (BindingViewHolder)holder;
        Object item = this.items.get(position);
        ItemBinder itemBinder = this.binder;
        // These getClass calls throw NullPointerException when the binder or its target is null,
        // before any binding variable is set.
        itemBinder.getClass();
        PrescriptionItem prescriptionItem = (PrescriptionItem)item;
        PrescriptionViewModel viewModel = (PrescriptionViewModel)itemBinder.target;
        viewModel.getClass();
        DataBindingBase binding = bindingHolder.binding;
        // The view model and the item are both set before executePendingBindings, which applies
        // them at once so a recycled row shows the new item before it is drawn.
        binding.setVariable(5, viewModel);
        binding.setVariable(4, prescriptionItem);
        binding.setLifecycleOwner(this.listener);
        binding.executePendingBindings();
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One inflater is created from the first parent's context and reused for every later row.
        if(this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }
        DataBindingBase binding = BindingUtil.inflate(viewType, this.inflater, parent);
        return new BindingViewHolder(binding);
    }

    @Override
    public final void onDetachedFromRecyclerView() {
        // Rows bound after detach get a null lifecycle owner until the adapter is attached again
        // to a Request context.
        this.listener = null;
    }

    public transient LayoutInflater inflater;
    public Request listener;
    public final TrackedList items;
    public final ItemBinder binder;
    public final ItemAnimator typeInfo;
}
