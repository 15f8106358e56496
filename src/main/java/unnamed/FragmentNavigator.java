package unnamed;

import android.app.Activity;

import com.rennotix.greenify.R;

/** Shows a guide page in place of the current one; back returns to the one before. */
public final class FragmentNavigator {

    public static void show(final Activity activity, final android.app.Fragment page) {
        // addToBackStack lets back undo the replace, restoring the previous page in
        // guide_container.
        activity.getFragmentManager().beginTransaction().replace(R.id.guide_container, page).addToBackStack(null).commit();
    }
}
