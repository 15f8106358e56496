/*
 * Reads a text alarm dump line by line and adds per-package alarm counts to a caller-supplied map
 * keyed by package URI. Lines are ignored until one whose trimmed text starts with "Alarm Stats".
 * After that, each process line sets the current package for a user, skips users not in the list
 * and hidden items, and selects or creates that package's stats entry if its trigger time is not
 * below the cutoff. The alarm lines that follow add their counts to that entry and rebuild its
 * title. When a process line has no trigger time, the next line that matches the wake pattern
 * supplies it. accepts returns true for every line.
 */
package unnamed;

import android.net.Uri;
import android.os.UserHandle;

import com.rennotix.greenify.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class AlarmDumpParser implements LineFilter {

    public AlarmDumpParser(InitialBroadcastTask pm, List<UserHandle> users, long cutoffTime, HashMap<Uri, EventEntry> statsAccumulator) {
        parser = pm;
        this.users = users;
        this.cutoffTime = cutoffTime;
        stats = statsAccumulator;
        currentUri = null;
        inAlarmStats = false;
        currentStats = null;
    }

    @Override public final boolean accepts(final String line) {
        // A null line is accepted and leaves the state unchanged.
        if (line == null) return true;
        // While a trigger time is pending, lines are skipped until one matches the wake pattern. A
        // match with no time group counts as 0, and the matching line is then still handled below
        // like any other line.
        if (pendingDetail) {
            final Matcher m_wakesentinel = parser.host.wakePattern.matcher(line);
            if (!m_wakesentinel.find()) return true;
            final String wake_time = m_wakesentinel.group(1);
            pendingDetail = false;
            selectStats(wake_time == null ? 0 : Integer.parseInt(wake_time));
        }
        if (!inAlarmStats) {
            final String trimmed_line = line.trim();
            if (trimmed_line.startsWith("Alarm Stats")) inAlarmStats = true;
            return true;
        }
        final Matcher m_pssentinel = parser.host.psLinePattern.matcher(line);
        if (m_pssentinel.find()) {
            // currentStats is cleared first, so alarm lines after a skipped process line (wrong
            // user, hidden package or too old) add nothing, even when currentUri still holds an
            // earlier package.
            currentStats = null;
            final String pkg_prc_name = m_pssentinel.group(1);
            // The text before the colon identifies the user and the text after it is the package
            // name; with no colon, indexOf gives -1 and the whole group becomes the name.
            final int pos_colon = pkg_prc_name.indexOf(':');
            final String pkg_name = pkg_prc_name.substring(pos_colon + 1);
            try {
                final String[] uid_comps;
                final int user_id;
                // The "u" form carries the user ID directly, otherwise it is derived from the UID
                if (pkg_prc_name.charAt(0) == 'u' && (uid_comps = parser.host.lowercasePattern.split(pkg_prc_name.substring(1), 2)).length == 2) {
                    user_id = Integer.parseInt(uid_comps[0]);
                } else user_id = Integer.parseInt(pkg_prc_name.substring(0, pos_colon)) / 100000;
                final UserHandle user = UserHandles.of(user_id);
                if (! users.contains(user)) return true;
                currentUri = PackageUris.buildPackageUriForUser(pkg_name, user);
            } catch (final NumberFormatException e) {
                ((EventLogger) LoggerProvider.get()).recordException("Error parsing alarm dump line: " + line, e);
                // On a malformed UID the error is logged and a URI without a user is used, so the
                // package is still counted.
                currentUri = PackageUris.buildPackageUri(pkg_name);
            }
            // Skip hidden packages
            if (((HashSet) parser.host.hiddenItemsStore.secondary).contains(currentUri)) return true;

            // Group 2 is the trigger time when it is on the same line; otherwise pendingDetail
            // defers selection to the next wake line.
            final String stats_in_line = m_pssentinel.group(2);
            if (stats_in_line != null) {
                selectStats(Integer.parseInt(stats_in_line));
            } else pendingDetail = true;
        } else if (currentUri != null && currentStats != null) {
            final Matcher m_alarmentry = parser.host.alarmsPattern.matcher(line);
            if (!m_alarmentry.find()) return true;
            // Counts add up across lines and across repeated process lines for the same URI,
            // because the entry is shared through the map; the title shows the running total and
            // the stored wakeups value.
            currentStats.alarmCount += Integer.parseInt(m_alarmentry.group(1));
            currentStats.title = parser.host.getString(R.string.analysis_detail_alarm_with_wakeup,
                    new Object[] { currentStats.alarmCount, currentStats.wakeups });
        }
        return true;
    }

    /**
     * A time below cutoffTime clears currentUri, and the package's alarm lines are dropped; with
     * cutoff 1000, time 900 is dropped and 1200 is kept. Otherwise the map entry for the URI is
     * reused or created, and wakeups is set to this time only at creation.
     */
    public final void selectStats(final int last_triggered) {
        if (last_triggered < cutoffTime) currentUri = null;
        else {
            currentStats = stats.get(currentUri);
            if (currentStats == null) {
                currentStats = new EventEntry(2);
                currentStats.wakeups = last_triggered;
                stats.put(currentUri, currentStats);
            }
        }
    }

    public final InitialBroadcastTask parser;
    public final List<UserHandle> users;
    public final long cutoffTime;
    /**
     * This is the caller's map, filled in place.
     */
    public final Map<Uri, EventEntry> stats;
    public Uri currentUri;
    public boolean inAlarmStats;
    public boolean pendingDetail;
    public EventEntry currentStats;
}
