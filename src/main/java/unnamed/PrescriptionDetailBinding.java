/*
 * Binds a prescription detail screen, made of a floating action button, a progress bar and an
 * included actions layout, to a view model's sync task. Changes are tracked as bits in
 * mDirtyFlags: setVariable sets 0x8 for a new view model, onFieldChange sets 0x1, 0x2 or 0x4 when
 * an observed value changes, and invalidateAll sets 0x20. executeBindings takes and clears those
 * bits under the lock, recomputes only what depends on the set bits, and pushes the results to the
 * views before running the included binding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableBoolean;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rennotix.greenify.R;

public final class PrescriptionDetailBinding extends BindingUtils  {

    /**
     * Describes one include: the prescription_detail layout fills binding slot 3, which the
     * constructor reads as the included actions binding.
     */
    public static final CompositeHolder sIncludes = new CompositeHolder(4);
    static {
        ((String[][]) sIncludes.layouts)[0] = new String[] {"prescription_detail"};
        ((int[][]) sIncludes.indexes)[0] = new int[] {3};
        ((int[][]) sIncludes.layoutIds)[0] = new int[] {R.layout.prescription_detail};
    }
    // views
    @NonNull
    public final FloatingActionButton fabView;
    @NonNull
    public final ProgressBar progressBar;
    // variables
    public ViewListener mListener;
    public PrescriptionImporter mViewModel;
    // holding include layouts
    public final ActionsBinding mIncludedBinding;
    // dirty flag
    public long mDirtyFlags = -1L;


    public PrescriptionDetailBinding(@NonNull View root) {
        // mapBindings fills four slots from the view tree: 0 the root layout, 1 the button, 2 the
        // progress bar and 3 the include.
        this(root, mapBindings(root, 4, sIncludes, null));
    }

    private PrescriptionDetailBinding(View root, Object[] bindings) {
        // The count 3 matches the observer slots 0 to 2 used by updateRegistration and
        // onFieldChange.
        super(root, 3);
        this.mIncludedBinding = (ActionsBinding) bindings[3];
        if (this.mIncludedBinding != null) {
            this.mIncludedBinding.containingBinding = this;
        }
        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.fabView = (FloatingActionButton) bindings[1];
        this.fabView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and zeroed together under the lock, so a change that arrives during
            // binding lands in a fresh set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PrescriptionImporter viewModel = mViewModel;
        ViewListener descriptionVmViewListener;
        PrescriptionActions viewModelSyncTask;
        ObservableValue viewModelSyncTaskItems;
        String viewModelSyncTaskItemsName;
        int colorFab;
        boolean batchDirty;

        // 0x2f is the union of all input bits (0x1, 0x2, 0x4, 0x8, 0x20). With none set, every
        // derived value falls back to null, 0 or false.
        if ((dirtyFlags & 0x2fL) != 0L) {
            if (viewModel != null) {
                // The click listener is created once and reused, with its value pointed at the
                // current view model.
                descriptionVmViewListener = mListener;
                if (descriptionVmViewListener == null) {
                    descriptionVmViewListener = new ViewListener();
                    mListener = descriptionVmViewListener;
                }
                descriptionVmViewListener.value = viewModel;
                viewModelSyncTask = viewModel.syncTask;
            } else {
                descriptionVmViewListener = null;
                viewModelSyncTask = null;
            }
            // 0x29 covers the inputs the tint depends on: an items change, a new view model or a
            // full invalidate. A lone visibility change (0x2) skips this block and leaves the tint
            // untouched.
            long itemsDirtyFlags = dirtyFlags & 0x29L;
            if (itemsDirtyFlags != 0L) {
                if (viewModelSyncTask != null) {
                    viewModelSyncTaskItems = viewModelSyncTask.items;
                } else {
                    viewModelSyncTaskItems = null;
                }
                // Re-registering slot 0 moves the observer to the current items object, or drops
                // it when that object is null.
                updateRegistration(0, viewModelSyncTaskItems);
                if (viewModelSyncTaskItems != null) {
                    viewModelSyncTaskItemsName = (String) viewModelSyncTaskItems.value;
                } else {
                    viewModelSyncTaskItemsName = null;
                }
                // A null name counts as length 0, so both null and empty give a transparent
                // button, and any other name gives green.
                boolean titleJavaLangStringLengthInt0 = (viewModelSyncTaskItemsName != null ? viewModelSyncTaskItemsName.length() : 0) == 0;
                if (itemsDirtyFlags != 0L) {
                    dirtyFlags |= titleJavaLangStringLengthInt0 ? 0x80L : 0x40L;
                }
                // transparent while the items have no name
                if (titleJavaLangStringLengthInt0) {
                    colorFab = fabView.getContext().getColor(android.R.color.transparent);
                } else {
                    colorFab = fabView.getContext().getColor(R.color.green);
                }
            } else {
                colorFab = 0;
                viewModelSyncTaskItems = null;
                viewModelSyncTaskItemsName = null;
            }
            ObservableValue viewModelSyncTaskSecondaryItems;
            if (viewModelSyncTask != null) {
                viewModelSyncTaskSecondaryItems = viewModelSyncTask.secondaryItems;
            } else {
                viewModelSyncTaskSecondaryItems = null;
            }
            // Slot 2 is observed so that a change to the secondary items sets 0x4 and re-runs the
            // binding, though their value reaches no view here.
            updateRegistration(2, viewModelSyncTaskSecondaryItems);
            if (viewModelSyncTaskSecondaryItems != null) {
                StringUtils.checkNull(viewModelSyncTaskSecondaryItems.value);
            }
            if ((dirtyFlags & 0x2fL) != 0L) {
                dirtyFlags |= 0x1000L;
            }
            if ((dirtyFlags & 0x2fL) != 0L) {
                dirtyFlags |= 0x20000L;
            }
            batchDirty = true;
        } else {
            batchDirty = false;
            colorFab = 0;
            descriptionVmViewListener = null;
            viewModelSyncTaskItems = null;
            viewModelSyncTaskItemsName = null;
            viewModelSyncTask = null;
        }
        boolean titleMissing;
        if ((dirtyFlags & 0x12000L) != 0L) {
            if (viewModelSyncTask != null) {
                viewModelSyncTaskItems = viewModelSyncTask.items;
            }
            updateRegistration(0, viewModelSyncTaskItems);
            String title = viewModelSyncTaskItems != null ? (String) viewModelSyncTaskItems.value : viewModelSyncTaskItemsName;
            titleMissing = (dirtyFlags & 0x10000L) != 0L && title == null;
        } else {
            titleMissing = false;
        }
        if ((dirtyFlags & 0x2fL) != 0L) {
            if ((dirtyFlags & 0x2dL) != 0L) {
                dirtyFlags |= 0x100L;
            }
            if ((dirtyFlags & 0x2fL) != 0L) {
                dirtyFlags |= 0x400L;
            }
            if ((dirtyFlags & 0x2fL) != 0L) {
                // titleMissing is false whenever this runs, so it sets 0x4000, which lets the
                // visibility block below run.
                dirtyFlags |= titleMissing ? 0x8000L : 0x4000L;
            }
        } else {
            titleMissing = false;
        }
        boolean viewModelVisibleGet;
        if ((dirtyFlags & 0x4800L) != 0L) {
            ObservableBoolean viewModelVisible;
            if (viewModel != null) {
                viewModelVisible = viewModel.visible;
            } else {
                viewModelVisible = null;
            }
            // Slot 1 follows the view model's visible flag; a null view model reads as false.
            updateRegistration(1, viewModelVisible);
            if (viewModelVisible != null) {
                viewModelVisibleGet = viewModelVisible.mValue;
            } else {
                viewModelVisibleGet = false;
            }
        } else {
            viewModelVisibleGet = false;
        }
        long batchFlags = dirtyFlags & 0x2fL;
        // The progress bar shows when titleMissing is true or the visible flag is set, so a
        // visible flag of false gives INVISIBLE.
        boolean progressVisible = batchFlags != 0L ? (titleMissing ? true : viewModelVisibleGet) : false;

        // 0x28 means a new view model or a full invalidate, and only then does the include get the
        // sync task.
        if ((dirtyFlags & 0x28L) != 0L) {
            mIncludedBinding.setViewModel(viewModelSyncTask);
        }
        if ((dirtyFlags & 0x2dL) != 0L) {
            fabView.setImageDrawable(null);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            fabView.setBackgroundTintList(colorFab != 0 ? ColorStateList.valueOf(colorFab) : null);
        }
        if (batchFlags != 0L) {
            // On any input change the button gets the listener and is made non-clickable, and the
            // progress bar's visibility is reapplied.
            this.fabView.setOnClickListener(descriptionVmViewListener);
            this.fabView.setClickable(false);
            this.progressBar.setVisibility(!progressVisible ? View.INVISIBLE : View.VISIBLE);
        }
        // The include is flushed on every pass, even when this binding had no dirty bits.
        mIncludedBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work if any own bit is set or the include has pending bindings.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mIncludedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x20, which alone satisfies every input mask that
            // executeBindings tests.
            mDirtyFlags = 0x20L;
        }
        // Invalidates the include too, then schedules a rebind.
        mIncludedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        // Each observer slot maps to one dirty bit: slot 0 (items) to 0x1, slot 1 (visible) to 0x2
        // and slot 2 (secondary items) to 0x4. Only field id 0 marks a bit; any other id returns
        // false.
        switch (localFieldId) {
            case 0: {
                ObservableValue viewModelSyncTaskItems = (ObservableValue) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableBoolean viewModelVisible = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableValue viewModelSyncTaskSecondaryItems = (ObservableValue) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleSource lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the lifecycle owner to the include as well.
        mIncludedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Variable id 7 stores the view model, sets 0x8, notifies and requests a rebind. Id 6 is
        // accepted without effect, and any other id returns false.
        if (7 == variableId) {
            mViewModel = (PrescriptionImporter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(7);
            requestRebind();
        }
        else {
            if (6 != variableId) {
                return false;
            }
            PrescriptionImporter prescriptionListener = (PrescriptionImporter) variable;
        }
        return true;
    }
}
