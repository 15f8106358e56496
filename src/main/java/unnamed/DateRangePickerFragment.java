/*
 * Picker fragment that keeps a theme resource id and calendar constraints across recreation. It
 * writes them to saved state and reads them back in onCreate, or from its arguments on first
 * creation.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public final class DateRangePickerFragment<S> extends PickerFragment {
    public CalendarConstraints calendarConstraints;
    public int themeResId;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getHostContext(), this.themeResId);
        layoutInflater.cloneInContext(contextThemeWrapper);
        throw null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        // The date selector slot is always saved as null, and onCreate checks through
        // FragmentStateUtils that it reads back as null.
        bundle.putParcelable("DATE_SELECTOR_KEY", null);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without saved state, the arguments bundle supplies the same keys; a missing theme key
        // reads as 0.
        if (bundle == null) {
            bundle = this.arguments;
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        FragmentStateUtils.assertNullParcelable(bundle.getParcelable("DATE_SELECTOR_KEY"));
        this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }
}
