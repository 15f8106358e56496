/*
 * Data-binding class that keeps the prescription list screen in step with a PrescriptionViewModel.
 * Setters and observable callbacks set dirty bits under the lock and request a rebind.
 * executeBindings later takes those bits, derives extra bits from the model's state, and updates
 * only the views whose bits are set. Four model observables are registered in slots 0 to 3 and
 * re-registered when the model changes. An included actions layout is bound alongside and shares
 * invalidation, pending state and the lifecycle owner. Its clicks, and clicks on the sync status
 * banner, come back into onClickCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds a PrescriptionViewModel to the list screen. Dirty bits: 0x1 items, 0x2 detail, 0x4
 * syncing, 0x8 banner, 0x10 view model, 0x20 full invalidate. Higher bits are set only inside
 * executeBindings.
 */
public final class PrescriptionListBindingImpl extends PrescriptionListBinding implements ClickCallback {

    /**
     * Filled once in the static block and handed to mapBindings, so the prescription_detail layout
     * is inflated into slot 6 as its own binding.
     */
    public static final IncludeMap includeMap;

    /**
     * Banner text view that shows sync progress or results. Through syncClickListener, it also
     * acts as the button that applies the results.
     */
    public final TextView syncStatus;

    public final TextView emptyView;

    /**
     * Binding of the included actions layout from slot 6. Invalidation, pending checks, the
     * lifecycle owner and rebinding are all forwarded to it.
     */
    public final ActionsBinding actionsBinding;

    public final ClickCallbackListener syncClickListener;

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x20.
     */
    public long dirtyFlags = -1L;

    static {

        // The include under binding slot 4 is the prescription_detail layout, and it lands at
        // binding index 6.
        final int fileIndex = 4;
        // There is one entry per binding slot, and only slot 4 names an include.
        includeMap = new IncludeMap(7);

        ((String[][]) includeMap.layouts)[fileIndex] = new String[]{"prescription_detail"};
        ((int[][]) includeMap.indexes)[fileIndex] = new int[]{6};
        ((int[][]) includeMap.layoutIds)[fileIndex] = new int[]{R.layout.prescription_detail};

    }

    public PrescriptionListBindingImpl(View view) {
        // mapBindings fills the seven slots from the view tree. Chaining to the private
        // constructor lets the array be read before the final fields are assigned.
        this(view, BindingUtils.mapBindings(view, 7, includeMap, null));
    }

    private PrescriptionListBindingImpl(View view, Object[] bindings) {

        // Binding slots are 0 root, 1 sync status, 2 list, 3 empty view, 4 bottom sheet, 5 toolbar
        // and 6 included actions.
        super(view, (LinearLayout) bindings[4], (RecyclerView) bindings[2], (Toolbar) bindings[5]);

        ((CoordinatorLayout) bindings[0]).setTag(null);

        this.syncStatus = (TextView) bindings[1];
        // Each mapped view has its tag cleared after mapping, as is done for the root and the
        // remaining views below.
        this.syncStatus.setTag(null);

        this.emptyView = (TextView) bindings[3];
        this.emptyView.setTag(null);

        actionsBinding = (ActionsBinding) bindings[6];
        // Clicks raised by the included layout route back to handleClick here.
        if (actionsBinding != null)
            actionsBinding.clickHandler = this;

        this.bottomSheet.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(view);

        // This is the only click listener. handleClick ignores the source id, so every click
        // through it runs the same sync-result logic.
        syncClickListener = new ClickCallbackListener(this, 1, 0);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, because 0x20 is part of every section
            // mask and so already covers every other bit.
            dirtyFlags = 32L;
        }
        // The included binding is invalidated as well, so both rebind in the same pass.
        actionsBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read under its lock. The included binding is asked
            // outside it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings exist if either this binding or the included one still has dirty state.
        return actionsBinding.hasPendingBindings();
    }

    @Override
    public final void setLifecycleOwner(LifecycleSource owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so its observations follow the same lifecycle.
        actionsBinding.setLifecycleOwner(owner);
    }

    @Override
    public final boolean onFieldChange(Object observableObject, int bindingIndex, int index) {
        // bindingIndex matches the registration slots in executeBindings: 0 items, 1 detail, 2
        // syncing, 3 banner. Any other slot reports no change.
        switch (bindingIndex) {
            case 0:
                // The casts rely on each slot having been registered with that type in
                // executeBindings.
                return onItemsChanged((PrescriptionList) observableObject, index);
            case 1:
                return onDetailChanged((ObservableValue) observableObject, index);
            case 2:
                return onSyncingChanged((ObservableBoolean) observableObject, index);
            case 3:
                return onBannerVisibleChanged((ObservableBoolean) observableObject, index);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int id, Object bindingParams) {
        boolean result = false;
        // Only variable id 7 is accepted. Any other id returns false, so callers can tell it was
        // not handled.
        if (7 == id) {
            // A value of the wrong type fails here with ClassCastException before any flag is set.
            setViewModel((PrescriptionViewModel) bindingParams);
            result = true;
        }
        return result;
    }

    @Override
    public final void setViewModel(PrescriptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every section mask in executeBindings includes 0x10, so a new model recomputes all
            // of them.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    private boolean onDetailChanged(ObservableValue detailHolder, int index) {
        // Only field id 0, meaning the whole object changed, marks the binding dirty. Other field
        // ids are ignored.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemsChanged(PrescriptionList items, int index) {
        // This follows the same rule as onDetailChanged: only field id 0 counts. The 0x1 bit
        // reruns just the sections whose masks include it, which are the list adapter and the
        // empty view.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSyncingChanged(ObservableBoolean observableBoolean, int index) {
        // Sets 0x4, which reruns the sync icon and the status text sections.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onBannerVisibleChanged(ObservableBoolean observableBoolean, int index) {
        // Sets 0x8, which reruns the banner visibility and the list's top margin.
        if (index == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Holds the menu resource applied on the last bind, which is passed as the previous one on the
     * next bind.
     */
    public int previousMenuRes;

    @Override
    public final void onClickCallback(int sourceId) {
        // Does nothing while a sync is running. Empty results only hide the banner. With results
        // present, a pending action blocks applying, leaves the banner up and shows a short toast.
        PrescriptionViewModel doAction = this.viewModel;
        // Clicks made while no model is set are ignored.
        if (doAction != null) {
            Context then = root.getContext();
            if (!doAction.syncing.mValue) {
                if (doAction.syncResults.isEmpty()) {
                    doAction.bannerVisible.set(false);
                } else if (doAction.pendingAction != null)
                    Toast.makeText(then, R.string.toast_prescript_action_pending, 0).show();
                else {
                    // The banner is hidden before applyResults runs with the root view's context.
                    doAction.bannerVisible.set(false);
                    doAction.applyResults(then);
                }
            }
        }
    }

    /**
     * Created once and retargeted to each new model, so the toolbar keeps a single listener
     * instance.
     */
    public ListOps menuClickListener;

    @Override
    public final void executeBindings() {
        long flags;
        // Flags are copied and cleared under the lock. A change arriving mid-bind then sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The model is read once into a local, so every section of this pass works on the same
        // instance.
        PrescriptionViewModel model = this.viewModel;
        float bannerOffset = 0.0F;
        boolean bannerVisible;
        Drawable syncIcon;
        boolean syncing;
        String title;
        PrescriptionActions actions;
        int sheetState;
        boolean noRunningJob;
        ListOps menuListener;
        boolean listEmpty;
        PrescriptionList items;
        PrescriptionViewModel itemHolder;
        LinearLayoutManager layoutManager;
        SheetStateCallback sheetCallback;

        // 0x3F covers the six bits set from outside. When none of them is set, only the included
        // layout's pending bindings run, because every later test depends on bits set within this
        // block.
        if ((flags & 0x3FL) != 0L) {

            // 0x31 stands for items, view model or full invalidate.
            if ((flags & 0x31L) != 0L) {
                if (model != null) {
                    itemHolder = model.itemHolder;
                    items = model.prescriptions;
                } else {
                    itemHolder = null;
                    items = null;
                }
                WeakObserverFactory factory = BindingUtils.propertyObserverFactory;
                // Items are observed through slot 0. The observer is swapped only when the list
                // object itself changes, and dropped when the list becomes null.
                if (items == null) {
                    WeakObserver observer = this.localFieldObservers[0];
                    if (observer != null) {
                        observer.unregister();
                    }
                } else {
                    WeakObserver observer = this.localFieldObservers[0];
                    // The comparison is by identity, so a list that is only mutated keeps its
                    // existing observer.
                    if (observer == null) {
                        registerTo(0, items, factory);
                    } else if (observer.target != items) {
                        observer.unregister();
                        registerTo(0, items, factory);
                    }
                }
                // A null list counts as not empty, so the empty view stays hidden without a model.
                listEmpty = items != null ? items.isEmpty() : false;
            } else {
                listEmpty = false;
                itemHolder = null;
                items = null;
            }

            // 0x32 stands for detail, view model or full invalidate. Without a detail, the sheet
            // is hidden, the actions are null and the title is cleared.
            long detailFlags = flags & 0x32L;
            if (detailFlags != 0L) {
                ObservableValue detailHolder;
                if (model != null) {
                    detailHolder = model.detail;
                } else {
                    detailHolder = null;
                }
                // Slot 1 follows the current detail holder, so onDetailChanged reports later
                // changes to the holder's value.
                updateRegistration(1, detailHolder);

                PrescriptionDetail detail;
                if (detailHolder != null) {
                    detail = (PrescriptionDetail) detailHolder.value;
                } else {
                    detail = null;
                }
                boolean hasDetail = detail != null;
                if (detailFlags != 0L) {
                    flags |= hasDetail ? 2048L : 1024L;
                }

                PrescriptionInfo info;
                if (detail != null) {
                    actions = detail.actions;
                    info = detail.info;
                } else {
                    actions = null;
                    info = null;
                }
                // 4 and 5 are the collapsed and hidden bottom sheet states
                sheetState = hasDetail ? 4 : 5;
                if (info != null) {
                    title = info.title;
                } else {
                    title = null;
                }
            } else {
                sheetState = 0;
                actions = null;
                title = null;
            }

            // 0x30 stands for view model or full invalidate. The layout manager, sheet callback
            // and menu listener change only together with the model.
            long modelFlags = flags & 0x30L;
            if (modelFlags != 0L) {
                if (model != null) {
                    menuListener = menuClickListener;
                    if (menuListener == null) {
                        menuListener = new ListOps(13);
                        menuClickListener = menuListener;
                    }
                    // The single listener is pointed at the current model on each pass, so menu
                    // clicks reach the model that was bound last.
                    menuListener.target = model;
                    layoutManager = model.layoutManager;
                    sheetCallback = model.sheetCallback;
                    // Without a model, noRunningJob is false, which leaves the toolbar menu empty.
                    noRunningJob = model.runningJob == null;
                } else {
                    sheetCallback = null;
                    noRunningJob = false;
                    menuListener = null;
                    layoutManager = null;
                }
                if (modelFlags != 0L) {
                    if (noRunningJob) {
                        // 0x2000 selects the prescription_actions menu below; 0x1000 yields no
                        // menu.
                        flags |= 0x2000L;
                    } else {
                        flags |= 0x1000L;
                    }
                }
            } else {
                sheetCallback = null;
                noRunningJob = false;
                menuListener = null;
                layoutManager = null;
            }

            // 0x34 stands for syncing, view model or full invalidate.
            long syncFlags = flags & 0x34L;
            if (syncFlags != 0L) {
                ObservableBoolean syncingState;
                if (model != null) {
                    syncingState = model.syncing;
                } else {
                    syncingState = null;
                }
                // Slot 2 follows the syncing observable, so onSyncingChanged fires for it.
                updateRegistration(2, syncingState);
                if (syncingState != null) {
                    syncing = syncingState.mValue;
                } else {
                    syncing = false;
                }
                if (syncFlags != 0L) {
                    // Not syncing sets 0x100 and 0x40, while syncing sets 0x200 and 0x80. 0x100
                    // gates the result text below.
                    flags |= syncing ? 640L : 320L;
                }
                if (syncing) {
                    // The icon is loaded only while syncing. Otherwise it stays null, which
                    // removes the start drawable below.
                    syncIcon = DialogFactory.getDrawable(syncStatus.getContext(), android.R.drawable.stat_notify_sync);
                } else {
                    syncIcon = null;
                }
            } else {
                syncing = false;
                syncIcon = null;
            }

            long bannerFlags = flags & 0x38L;
            if (bannerFlags != 0L) {
                ObservableBoolean bannerState;
                if (model != null) {
                    bannerState = model.bannerVisible;
                } else {
                    bannerState = null;
                }
                // Slot 3 follows the banner observable, so onBannerVisibleChanged fires for it.
                updateRegistration(3, bannerState);
                if (bannerState != null) {
                    bannerVisible = bannerState.mValue;
                } else {
                    bannerVisible = false;
                }
                if (bannerFlags != 0L) {
                    flags |= bannerVisible ? 32768L : 16384L;
                }
                if (bannerVisible) {
                    // While the banner shows, the list gets a top margin equal to the banner
                    // height; otherwise the margin is zero.
                    bannerOffset = recyclerView.getResources().getDimension(R.dimen.top_banner_height);
                }
            } else {
                bannerVisible = false;
            }
        } else {
            // With no external bits, the locals get neutral defaults. None of them is applied,
            // because all the later tests fail.
            bannerVisible = false;
            sheetCallback = null;
            noRunningJob = false;
            itemHolder = null;
            items = null;
            listEmpty = false;
            sheetState = 0;
            layoutManager = null;
            actions = null;
            title = null;
            syncing = false;
            syncIcon = null;
            menuListener = null;
        }

        // 0x100 is set above while no sync is running
        long resultFlags = flags & 0x100L;
        Map results;
        boolean noResults;
        // This section runs only when the syncing section ran and found no sync in progress, since
        // only that path sets 0x100.
        if (resultFlags != 0L) {
            if (model != null) {
                results = model.syncResults;
            } else {
                results = null;
            }
            if (results != null) {
                // A null result map counts as non-empty, so it shows the done text with a count of
                // 0.
                noResults = results.isEmpty();
            } else {
                noResults = false;
            }
            // 0x10000 picks the count text below, and 0x20000 marks an empty result map.
            if (resultFlags != 0L) {
                if (noResults) {
                    flags |= 0x20000L;
                } else {
                    flags |= 0x10000L;
                }
            }
        } else {
            results = null;
            noResults = false;
        }

        // 0x2000 was set only when the model has no running job.
        int menuRes = (flags & 0x2000L) != 0L ? R.menu.prescription_actions : 0;
        long menuFlags = flags & 0x30L;
        int newMenuRes;
        if (menuFlags != 0L) {
            // Example: a model whose runningJob is null yields prescription_actions, while a
            // running job or a missing model yields 0, meaning no menu.
            newMenuRes = !noRunningJob ? 0 : menuRes;
        } else {
            newMenuRes = 0;
        }

        String statusText;
        // Status text priority is syncing, then no updates, then the result count. For example,
        // three entries with no sync running give prompt_sync_done with 3.
        if ((flags & 0x10000L) != 0L) {
            int size;
            if (results != null) {
                size = results.size();
            } else {
                size = 0;
            }
            statusText = syncStatus.getResources().getString(R.string.prompt_sync_done, Integer.valueOf(size));
        } else {
            statusText = null;
        }
        if ((flags & 0x100L) != 0L) {
            if (noResults) {
                statusText = syncStatus.getResources().getString(R.string.prompt_sync_done_no_update);
            }
        } else {
            // Text is cleared whenever the result branch did not run, which includes every bind
            // during a sync. The syncing check below then sets it again.
            statusText = null;
        }
        long statusFlags = flags & 0x34L;
        if (statusFlags != 0L) {
            if (syncing) {
                statusText = syncStatus.getResources().getString(R.string.prompt_syncing);
            }
        } else {
            statusText = null;
        }

        // The icon and text are written only when the syncing section ran, so a change that
        // affects only the banner leaves the text as it is.
        if (statusFlags != 0L) {
            TextView view = syncStatus;
            if (syncIcon != null) {
                // setCompoundDrawablesRelative draws using the drawable's own bounds, so they are
                // set to its intrinsic size first. The other three compound drawables are kept as
                // they are.
                syncIcon.setBounds(0, 0, syncIcon.getIntrinsicWidth(), syncIcon.getIntrinsicHeight());
            }
            // The array is ordered start, top, end, bottom, so only the start slot is replaced.
            Drawable[] compoundDrawablesRelative = view.getCompoundDrawablesRelative();
            view.setCompoundDrawablesRelative(syncIcon, compoundDrawablesRelative[1], compoundDrawablesRelative[2],
                    compoundDrawablesRelative[3]);
            BindingAdapters.setText(syncStatus, statusText);
        }

        if ((flags & 0x20L) != 0L) {
            // The listener never changes, so it is attached only on a full invalidate.
            syncStatus.setOnClickListener(syncClickListener);
        }

        // Banner visibility and the list's top margin change in the same pass and are driven by
        // the same bannerVisible value.
        if ((flags & 0x38L) != 0L) {
            BindingAdapters.setVisible(syncStatus, bannerVisible);
            View view = recyclerView;
            Float topMargin = bannerOffset;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                // intValue truncates the pixel dimension, so 56.5 becomes 56.
                params.setMargins(params.leftMargin, topMargin.intValue(), params.rightMargin, params.bottomMargin);
                // setLayoutParams is called again so that the changed margins take effect.
                view.setLayoutParams(params);
            }
        }

        if ((flags & 0x31L) != 0L) {
            // The empty view shows only for a list that is non-null and empty.
            BindingAdapters.setVisible(emptyView, listEmpty);
            // A new adapter is built on every items or model change rather than updating the
            // existing one.
            recyclerView.setAdapter(new PrescriptionAdapter(items, itemHolder, new ItemDiffCallback(1)));
        }

        if ((flags & 0x32L) != 0L) {
            // Passes the detail's actions to the included layout, or null when there is no detail.
            actionsBinding.setViewModel(actions);
            BindingAdapters.setBottomSheetState(bottomSheet, sheetState);
            toolbar.setTitle(title);
        }

        if (menuFlags != 0L) {
            // BottomSheetBehavior.from requires the bottom sheet's layout params to carry a
            // BottomSheetBehavior. Its callbacks list is then edited directly.
            ArrayList callbacks = BottomSheetBehavior.from(bottomSheet).callbacks;
            // Clearing first leaves only the current model's callback on the sheet, dropping any
            // registered earlier.
            callbacks.clear();
            if (sheetCallback != null) {
                callbacks.add(sheetCallback);
            }
            // A null model sets a null layout manager and a null menu listener here.
            recyclerView.setLayoutManager(layoutManager);
            toolbar.setOnMenuItemClickListener(menuListener);
            // The menu applied last time goes in as the old resource, and newMenuRes goes in as
            // the new one.
            BindingAdapters.setMenu(toolbar, previousMenuRes, null, newMenuRes, null);
        }
        if (menuFlags != 0L) {
            // previousMenuRes is updated only on passes that called setMenu, so it always matches
            // what the toolbar was last given.
            previousMenuRes = newMenuRes;
        }

        // The included layout binds after setActions, so it sees the new actions in the same pass.
        actionsBinding.executePendingBindings();
    }
}
