// Stand-in for the mapper androidx data binding generates into each app (in no served artifact; this build runs no data-binding
// compiler): hands a layout's views to the app's own mapper.
package androidx.databinding;

import android.view.View;

import unnamed.BindingUtils;

public class DataBinderMapperImpl {
    public final com.rennotix.greenify.DataBinderMapperImpl app = new com.rennotix.greenify.DataBinderMapperImpl();

    public BindingUtils getDataBinder(final View view, final int layoutId) { return app.getDataBinder(view, layoutId); }
}
