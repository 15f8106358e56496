/*
 * List adapter for one row of weekday headers, starting at a chosen first day and wrapping past
 * the last day of the week. getItem and getView share the same shift-and-wrap arithmetic over
 * Calendar day-of-week numbers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotix.greenify.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {
    public final Calendar calendar;
    public final int dayCount;
    public final int firstDayOfWeek;

    public WeekdayAdapter() {
        Calendar instance = DateHelper.getCalendar(null);
        this.calendar = instance;
        // Field 7 is Calendar.DAY_OF_WEEK, so dayCount is the largest day number, 7 for a
        // Gregorian calendar.
        this.dayCount = instance.getMaximum(7);
        this.firstDayOfWeek = instance.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOfWeek) {
        Calendar instance = DateHelper.getCalendar(null);
        this.calendar = instance;
        this.dayCount = instance.getMaximum(7);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        return this.dayCount;
    }

    @Override
    public Object getItem(int i) {
        int day;
        if (i >= this.dayCount) {
            return null;
        }
        // Example: with firstDayOfWeek 2 and dayCount 7, position 6 gives 8, which wraps to 1;
        // positions at or past dayCount return null.
        int shifted = this.firstDayOfWeek + i;
        int count = this.dayCount;
        if (shifted > count) {
            day = shifted - count;
        } else {
            day = shifted;
        }
        return Integer.valueOf(day);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int day = i + this.firstDayOfWeek;
        int count = this.dayCount;
        if (day > count) {
            day -= count;
        }
        Object[] formatArgs = new Object[1];
        Calendar cal = this.calendar;
        // The shared calendar is reused for formatting, so the day must be set first because
        // getDisplayName reads the current field value.
        cal.set(7, day);
        // Style 4 is Calendar.NARROW_FORMAT for the visible label, while the content description
        // uses style 2, Calendar.LONG, to give the full name.
        textView.setText(cal.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        String string = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        formatArgs[0] = cal.getDisplayName(7, 2, Locale.getDefault());
        textView.setContentDescription(String.format(string, formatArgs));
        return textView;
    }
}
