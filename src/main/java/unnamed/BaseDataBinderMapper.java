package unnamed;

import android.view.View;

import java.util.List;

/** Finds the binding class of a layout's views. */
public abstract class BaseDataBinderMapper {
    public abstract List collectDependencies();

    public abstract BindingUtils getDataBinder(View view, int layoutId);

    /**
     * For a layout whose root is several views; layoutId picks the binding.
     */
    public abstract BindingUtils getDataBinderForViews(View[] views, int layoutId);
}
