/*
 * Maps layout resource ids to data-binding objects. A static table gives each of seven layouts a
 * view type from 1 to 7. getDataBinder looks up that type, checks the root view's tag against the
 * one expected tag and builds the matching binding, wiring the app_list binding's children by
 * hand. collectDependencies names two further mappers, and getDataBinderForViews only validates
 * the tag and returns null in every case.
 */
package com.rennotix.greenify;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import lombok.val;
import unnamed.ActionsBinding;
import unnamed.AppDetailBinding;
import unnamed.AppListBinding;
import unnamed.AppListIncludeBinding;
import unnamed.BaseDataBinderMapper;
import unnamed.BindingUtils;
import unnamed.CardBinding;
import unnamed.PrescriptionDetailBinding;
import unnamed.PrescriptionListBindingImpl;
import unnamed.PrescriptionItemBinding;
import unnamed.StubProxy;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
    /**
     * Unlisted ids read back as 0 from SparseIntArray.get, which both lookup methods treat as not
     * handled.
     */
    public static final SparseIntArray layoutIdToViewType = new SparseIntArray(7);
    static {
        layoutIdToViewType.put(R.layout.app_detail, 1);
        layoutIdToViewType.put(R.layout.app_list, 2);
        layoutIdToViewType.put(R.layout.card, 3);
        layoutIdToViewType.put(R.layout.prescription_detail, 4);
        layoutIdToViewType.put(R.layout.prescription_import, 5);
        layoutIdToViewType.put(R.layout.prescription_list, 6);
        layoutIdToViewType.put(R.layout.prescription_list_item, 7);
    }

    @Override
    public final List collectDependencies(){
        // A new list is built on each call, holding the androidx base-adapters mapper and the
        // com.rennotix.deagle mapper.
        val prerequisiteDataBinderMappers = new ArrayList(2);
        prerequisiteDataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        prerequisiteDataBinderMappers.add(new com.rennotix.deagle.DataBinderMapperImpl());
        return prerequisiteDataBinderMappers;
    }

    @Override
    public final BindingUtils getDataBinder(View view, int layoutId) {
        // For example, R.layout.card gives 3 and reaches the card case; an unknown id gives 0 and
        // the method returns null.
        int viewType = layoutIdToViewType.get(layoutId);
        if (viewType > 0) {
            Object tag = view.getTag();
            // A handled layout whose root has no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string ending in _0 and otherwise throws
            // IllegalArgumentException naming the received tag.
            switch(viewType) {
                case  1: {
                    if ("layout/app_detail_0".equals(tag)) {
                        return new AppDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for app_detail is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/app_list_0".equals(tag)) {
                        // mapBindings fills a 7-slot array from the view tree using
                        // AppListBinding's include and id tables; the indices read below must
                        // match that slot order.
                        Object[] bindings = BindingUtils.mapBindings(view, 7, AppListBinding.includes, AppListBinding.viewsWithIds);
                        StubProxy stubProxy = new StubProxy((ViewStub) bindings[1]);
                        CoordinatorLayout rootLayout = (CoordinatorLayout) bindings[0];
                        AppListIncludeBinding includedBinding = (AppListIncludeBinding) bindings[2];
                        StubProxy otherStubProxy = new StubProxy((ViewStub) bindings[5]);
                        FloatingActionButton button = (FloatingActionButton) bindings[6];
                        StickyListHeadersListView listView = (StickyListHeadersListView) bindings[4];
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) bindings[3];
                        AppListBinding binding = new AppListBinding(view, stubProxy, rootLayout, includedBinding, otherStubProxy);
                        // -1L sets all 64 dirty-flag bits.
                        binding.dirtyFlags = -1L;
                        // Both stub proxies and the included binding get this binding as their
                        // container, so changes in them reach it.
                        binding.stubProxy.containingBinding = binding;
                        // The root's layout tag is cleared once consumed, and the binding is then
                        // stored under R.id.dataBinding.
                        binding.rootLayout.setTag(null);
                        BindingUtils included = binding.includedBinding;
                        if (included != null) {
                            included.containingBinding = binding;
                        }
                        binding.otherStubProxy.containingBinding = binding;
                        view.setTag(R.id.dataBinding, binding);
                        // Called only after every child is wired, so the first rebind sees a
                        // complete binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for app_list is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/card_0".equals(tag)) {
                        return new CardBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for card is invalid. Received: " + tag);
                }
                // prescription_detail is bound with ActionsBinding and prescription_import with
                // PrescriptionDetailBinding; this pairing, not the class names, decides which
                // binding a layout gets.
                case  4: {
                    if ("layout/prescription_detail_0".equals(tag)) {
                        return new ActionsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for prescription_detail is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/prescription_import_0".equals(tag)) {
                        return new PrescriptionDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for prescription_import is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/prescription_list_0".equals(tag)) {
                        return new PrescriptionListBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for prescription_list is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/prescription_list_item_0".equals(tag)) {
                        return new PrescriptionItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for prescription_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final BindingUtils getDataBinderForViews(View[] views, int layoutId) {
        // An empty array returns null before any lookup.
        if(views.length == 0) {
            return null;
        }
        int tagCheckLayoutId = layoutIdToViewType.get(layoutId);
        if (tagCheckLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Even a handled layout with a tagged first view yields null; only a missing tag throws.
        return null;
    }
}
