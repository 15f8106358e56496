// Stand-in for the androidx data binding adapters' mapper (served as an AAR, androidx.databinding:databinding-adapters; its class doesn't
// fit: it extends the served DataBinderMapper, not the app's unnamed.BaseDataBinderMapper): that library has no layouts, so it binds none.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.Collections;
import java.util.List;

import unnamed.BaseDataBinderMapper;
import unnamed.BindingUtils;

public class DataBinderMapperImpl extends BaseDataBinderMapper {
    @Override public List collectDependencies() { return Collections.emptyList(); }

    @Override public BindingUtils getDataBinder(final View view, final int layoutId) { return null; }

    @Override public BindingUtils getDataBinderForViews(final View[] views, final int layoutId) { return null; }
}
