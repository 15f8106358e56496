package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import com.rennotix.greenify.R;

/** Binds inflated layouts through the generated mapper. */
public final class Bindings {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /** The binding of the one layout added to parent after its first startChildren children. */
    public static BindingUtils bind(ViewGroup parent, int startChildren, int layoutId) {
        // Exactly one new child is bound; no child or several gives null.
        return parent.getChildCount() - startChildren == 1 ? bind(parent.getChildAt(startChildren), layoutId) : null;
    }

    public static BindingUtils bind(View view, int layoutId) {
        final Object bound = view.getTag(R.id.dataBinding);
        // A view already carrying a binding reuses it instead of being bound again.
        return bound != null ? (BindingUtils) bound : mapper.getDataBinder(view, layoutId);
    }
}
