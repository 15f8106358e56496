// Stand-in for the mapper of the bundled helper library's data binding (not part of this source
// tree): that library's layouts are not here, so it binds none.
package com.rennotix.deagle;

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
