/*
 * Binds one collection row to an entry and a view model. setVariable and onFieldChange set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, recomputes
 * only the values whose inputs changed, and pushes them into the title, summary, check box,
 * switch, details button and row layout. Observables read during binding are registered, so their
 * later changes flow back through onFieldChange. Clicking the row toggles the entry's selection in
 * the view model, and the details button opens the list screen for the entry's collection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.rennotix.greenify.prescription.ui.PrescriptionListActivity;

public final class PrescriptionItemBinding extends BindingUtils implements ClickCallback {
    /**
     * Both bound variables may be null; every read below then falls back to false or null.
     */
    public CollectionEntry mEntry;
    public PrescriptionViewModel mViewModel;
    public final ImageView mDetailsButton;
    public final TextView mTitle;
    public final TextView mSummary;
    public final Switch mEnabledSwitch;
    public final CheckedAttrChangedListener mCheckedAttrChanged;
    public final CheckedAttrChangedListener mEnabledAttrChanged;
    /**
     * Bit 0 is entry checked, bit 1 editing, bit 2 entry enabled and bit 3 selection. 0x10 marks a
     * new entry, 0x20 a new view model and 0x40 a full invalidation. Higher bits are set only
     * inside executeBindings, to record which branch a derived value took.
     */
    public long mDirtyFlags;
    public final RelativeLayout mItemLayout;
    public final CheckBox mCheckBox;
    public final ClickCallbackListener mDetailsClickCallback;
    public final ClickCallbackListener mItemClickCallback;

    public PrescriptionItemBinding(View view) {
        // Six views are mapped from the layout, indexed 0 to 5 as the private constructor reads
        // them.
        this(view, mapBindings(view, 6, null, null));
    }

    private PrescriptionItemBinding(View view, Object[] bindings) {
        super(view, 4);
        mDetailsButton = (ImageView) bindings[3];
        mTitle = (TextView) bindings[5];
        mSummary = (TextView) bindings[4];
        mEnabledSwitch = (Switch) bindings[1];
        mCheckedAttrChanged = new CheckedAttrChangedListener(this, 0);
        mEnabledAttrChanged = new CheckedAttrChangedListener(this, 1);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the
        // full-invalidation bit set.
        mDirtyFlags = -1L;
        mDetailsButton.setTag(null);
        mItemLayout = (RelativeLayout) bindings[0];
        mItemLayout.setTag(null);
        mCheckBox = (CheckBox) bindings[2];
        mCheckBox.setTag(null);
        mTitle.setTag(null);
        mSummary.setTag(null);
        mEnabledSwitch.setTag(null);
        setRootTag(view);
        mDetailsClickCallback = new ClickCallbackListener(this, 2, 0);
        mItemClickCallback = new ClickCallbackListener(this, 1, 0);
        // Schedules the first bind with every value computed, since 0x40 is part of every mask in
        // executeBindings.
        invalidateAll();
    }

    // Source 1: the item itself toggles selection; source 2: the details button opens the collection.
    @Override
    public final void onClickCallback(int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                CollectionEntry entry = mEntry;
                // With no entry there is no collection id to pass, so the click is ignored.
                if (entry != null) {
                    Context context = root.getContext();
                    Intent intent = new Intent(context, PrescriptionListActivity.class);
                    intent.putExtra("collection.id", entry.collection.id);
                    context.startActivity(intent);
                }
            }
        } else {
            CollectionEntry entry = mEntry;
            PrescriptionViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableSelection selection = viewModel.selection;
                // Tapping the entry that is already selected clears the selection by selecting
                // null. The comparison is by reference, and nothing happens while no view model is
                // set.
                selection.select(entry == selection.selected ? null : entry);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change arriving during binding sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CollectionEntry entry = mEntry;
        PrescriptionViewModel viewModel = mViewModel;
        boolean checked;
        ObservableBoolean enabledState;
        boolean enabled;
        PrescriptionCollection collection;
        String summary;
        String title;
        // 0x7d covers every input except editing, that is, everything that can change what is read
        // from the entry.
        if ((0x7dL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x51L) != 0L) {
                ObservableBoolean checkedState;
                if (entry != null) {
                    checkedState = entry.checked;
                } else {
                    checkedState = null;
                }
                // Registering slot 0 on the current checked observable, or on nothing when the
                // entry is null, keeps later changes reaching onFieldChange with local id 0.
                updateRegistration(0, checkedState);
                if (checkedState != null) {
                    checked = checkedState.mValue;
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
            if ((dirtyFlags & 0x54L) != 0L) {
                if (entry != null) {
                    enabledState = entry.enabled;
                } else {
                    enabledState = null;
                }
                updateRegistration(2, enabledState);
                if (enabledState != null) {
                    enabled = enabledState.mValue;
                } else {
                    enabled = false;
                }
            } else {
                enabledState = null;
                enabled = false;
            }
            // Title and summary depend only on a new entry (0x10) or a full invalidation (0x40),
            // because collection is a plain field, not an observable.
            if ((dirtyFlags & 0x50L) != 0L) {
                if (entry != null) {
                    collection = entry.collection;
                } else {
                    collection = null;
                }
                if (collection != null) {
                    summary = collection.summary;
                    title = collection.title;
                } else {
                    summary = null;
                    title = null;
                }
            } else {
                summary = null;
                title = null;
                collection = null;
            }
        } else {
            checked = false;
            enabledState = null;
            summary = null;
            title = null;
            enabled = false;
            collection = null;
        }
        boolean editing;
        boolean notEditing;
        int noPending;
        ObservableSelection selection;
        CollectionEntry selectedEntry;
        boolean isSelected;
        // 0x7e covers every input except the entry's checked state, which no view-model value
        // depends on.
        if ((dirtyFlags & 0x7eL) != 0L) {
            ObservableBoolean editingState;
            if (viewModel != null) {
                editingState = viewModel.editing;
            } else {
                editingState = null;
            }
            // Slot 1 follows the view model's editing flag, so entering or leaving edit mode sets
            // bit 1.
            updateRegistration(1, editingState);
            if (editingState != null) {
                editing = editingState.mValue;
            } else {
                editing = false;
            }
            // Bits 0x1000 and 0x800 record whether editing was on. 0x800 later enables the
            // pending-action check that sets showEnabled.
            if ((dirtyFlags & 0x76L) != 0L) {
                if (editing) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            long notEditingMask = dirtyFlags & 0x7aL;
            if (notEditingMask != 0L) {
                notEditing = !editing;
                if (notEditingMask != 0L) {
                    if (notEditing) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                notEditing = false;
            }
            long pendingMask = dirtyFlags & 0x7aL;
            if (pendingMask != 0L) {
                // noPending is 1 only when a view model exists and its pendingAction is null; a
                // missing view model counts as having a pending action.
                if (viewModel != null && viewModel.pendingAction == null) {
                    noPending = 1;
                } else {
                    noPending = 0;
                }
                if (pendingMask != 0L) {
                    if (noPending != 0) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                noPending = 0;
            }
            if ((dirtyFlags & 0x78L) != 0L) {
                if (viewModel != null) {
                    selection = viewModel.selection;
                } else {
                    selection = null;
                }
                // Slot 3 watches the selection, so selecting another row rebinds this one too
                // through bit 3.
                updateRegistration(3, selection);
                if (selection != null) {
                    selectedEntry = (CollectionEntry) selection.selected;
                } else {
                    selectedEntry = null;
                }
                // Selection is decided by reference identity, not equals.
                if (selectedEntry == entry) {
                    isSelected = true;
                } else {
                    isSelected = false;
                }
            } else {
                selection = null;
                selectedEntry = null;
                isSelected = false;
            }
        } else {
            selection = null;
            selectedEntry = null;
            editing = false;
            noPending = 0;
            isSelected = false;
            notEditing = false;
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            if (viewModel != null) {
                selection = viewModel.selection;
            }
            updateRegistration(3, selection);
            if (selection != null) {
                selectedEntry = (CollectionEntry) selection.selected;
            }
            if (selectedEntry == entry) {
                isSelected = true;
            } else {
                isSelected = false;
            }
        }
        int showEnabled;
        if ((dirtyFlags & 0x800L) != 0L) {
            if (viewModel != null) {
                if (viewModel.pendingAction == null) {
                    noPending = 1;
                } else {
                    noPending = 0;
                }
            }
            if ((dirtyFlags & 0x7aL) != 0L) {
                if (noPending != 0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // showEnabled starts as 1 when an action is pending outside edit mode. For example,
            // editing off with pendingAction null gives noPending 1 and showEnabled 0.
            showEnabled = noPending ^ 1;
        } else {
            showEnabled = 0;
        }
        long switchMask = dirtyFlags & 0x7aL;
        boolean selectedAndNotEditing;
        if (switchMask != 0L) {
            // True only for the selected row outside edit mode; it gates the details button
            // further down.
            if (notEditing) {
                selectedAndNotEditing = isSelected;
            } else {
                selectedAndNotEditing = false;
            }
            if (switchMask != 0L) {
                if (selectedAndNotEditing) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            selectedAndNotEditing = false;
        }
        long stateMask = dirtyFlags & 0x76L;
        if (stateMask != 0L) {
            // Edit mode forces showEnabled to 1, so the row is drawn at full opacity while
            // editing, whatever the entry's enabled state.
            if (editing) {
                showEnabled = 1;
            }
            if (stateMask != 0L) {
                if (showEnabled != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            dirtyFlags |= showEnabled != 0 ? 262144L : 131072L;
        } else {
            showEnabled = 0;
        }
        boolean showDetails;
        if ((dirtyFlags & 0x108000L) != 0L) {
            if ((dirtyFlags & 0x8000L) != 0L) {
                if (entry != null) {
                    enabledState = entry.enabled;
                }
                updateRegistration(2, enabledState);
                if (enabledState != null) {
                    enabled = enabledState.mValue;
                }
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                if (entry != null) {
                    collection = entry.collection;
                }
                if (collection != null) {
                    summary = collection.summary;
                }
                if (summary != null) {
                    // The details button can show only for a collection whose summary begins with
                    // rxs-, and only when selectedAndNotEditing holds, as enforced just below.
                    showDetails = summary.startsWith("rxs-");
                } else {
                    showDetails = false;
                }
            } else {
                showDetails = false;
            }
        } else {
            showDetails = false;
        }
        long detailsMask = dirtyFlags & 0x7aL;
        if (detailsMask != 0L) {
            // From here notEditing also requires that no action is pending, so the switch is
            // hidden while an action is pending.
            if (noPending == 0) {
                notEditing = false;
            }
            if (detailsMask != 0L) {
                if (notEditing) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            notEditing = false;
        }
        long alphaMask = dirtyFlags & 0x76L;
        float alpha;
        if (alphaMask != 0L) {
            boolean opaque;
            if (showEnabled != 0) {
                opaque = true;
            } else {
                opaque = enabled;
            }
            if (alphaMask != 0L) {
                dirtyFlags |= opaque ? 4194304L : 2097152L;
            }
            // Text is fully opaque when showEnabled is set or the entry is enabled, and dimmed to
            // 0.38 otherwise. For example, not editing, no pending action and entry disabled gives
            // showEnabled 0, opaque false and alpha 0.38.
            alpha = opaque ? 1.0F : 0.38F;
        } else {
            alpha = 0.0F;
        }
        long visibilityMask = dirtyFlags & 0x7aL;
        if (visibilityMask == 0L || !selectedAndNotEditing) {
            showDetails = false;
        }
        if ((dirtyFlags & 0x100L) != 0L) {
            if (viewModel != null) {
                selection = viewModel.selection;
            }
            updateRegistration(3, selection);
            isSelected = (selection != null ? (CollectionEntry) selection.selected : selectedEntry) == entry;
        }
        // The enabled switch shows only on the selected row, outside edit mode, with no action
        // pending.
        boolean showSwitch = visibilityMask != 0L ? notEditing ? isSelected : false : false;
        // The listeners never change, so they are attached only on a full invalidation (0x40), not
        // on every data change.
        if ((0x40L & dirtyFlags) != 0L) {
            mDetailsButton.setOnClickListener(mDetailsClickCallback);
            mItemLayout.setOnClickListener(mItemClickCallback);
            CompoundButton button = mCheckBox;
            CheckedAttrChangedListener listener = mCheckedAttrChanged;
            if (listener == null) {
                button.setOnCheckedChangeListener(null);
            } else {
                button.setOnCheckedChangeListener(new CheckedChangeAdapter(listener));
            }
            CompoundButton switchButton = mEnabledSwitch;
            CheckedAttrChangedListener switchListener = mEnabledAttrChanged;
            if (switchListener == null) {
                switchButton.setOnCheckedChangeListener(null);
            } else {
                switchButton.setOnCheckedChangeListener(new CheckedChangeAdapter(switchListener));
            }
        }
        if (visibilityMask != 0L) {
            BindingAdapters.setVisible(mDetailsButton, showDetails);
            BindingAdapters.setVisible(mEnabledSwitch, showSwitch);
        }
        if ((dirtyFlags & 0x78L) != 0L) {
            // The row's selected state is pushed whenever the entry, view model or selection
            // changes.
            mItemLayout.setSelected(isSelected);
        }
        if ((0x51L & dirtyFlags) != 0L) {
            CompoundButton button = mCheckBox;
            // Skipping setChecked when the view already shows the bound value avoids redundant
            // writes, such as after the user's own tap.
            if (button.isChecked() != checked) {
                button.setChecked(checked);
            }
        }
        if ((0x62L & dirtyFlags) != 0L) {
            // The check box is visible only in edit mode.
            BindingAdapters.setVisible(mCheckBox, editing);
        }
        // setAlpha needs API 11, hence the version check.
        if ((dirtyFlags & 0x76L) != 0L && android.os.Build.VERSION.SDK_INT >= 11) {
            mTitle.setAlpha(alpha);
            mSummary.setAlpha(alpha);
        }
        if ((0x50L & dirtyFlags) != 0L) {
            BindingAdapters.setText(mTitle, title);
            BindingAdapters.setText(mSummary, summary);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            CompoundButton button = mEnabledSwitch;
            if (button.isChecked() != enabled) {
                button.setChecked(enabled);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any dirty bit, including the 0x40 set by invalidateAll, means a bind is still owed.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x40 already selects every branch of
            // executeBindings.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    // Local fields: 0 = entry checked, 1 = view model editing, 2 = entry enabled, 3 = selection
    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        boolean changed = false;
        // Only fieldId 0, meaning the whole observable changed, marks a bit. Any other property id
        // returns false and triggers no rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    // A selection change sets bit 3 (8), which re-evaluates isSelected and the
                    // switch and details visibility.
                    ObservableSelection selection = (ObservableSelection) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 8L;
                            changed = true;
                        }
                    }
                    return changed;
                }
                ObservableBoolean observable = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            ObservableBoolean observable = (ObservableBoolean) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        ObservableBoolean observable = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    // Variable 4 is the entry, variable 5 the view model.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Changing the entry sets 0x10 and changing the view model sets 0x20. Unknown ids return
        // false, so the caller knows the variable was not taken.
        if (4 == variableId) {
            mEntry = (CollectionEntry) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            // Listeners are notified before the rebind is requested; the new values reach the
            // views only when executeBindings next runs.
            notifyPropertyChanged(4);
            requestRebind();
        } else {
            if (5 != variableId) {
                return false;
            }
            mViewModel = (PrescriptionViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        return true;
    }
}
