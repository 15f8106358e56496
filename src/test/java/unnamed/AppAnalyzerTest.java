/*
 * Drives the app under Robolectric through two flows. The first seeds DeviceState with three
 * installed apps, an alarm dump, two receivers and one running service. It then opens the App
 * Analyzer from the main screen's add action and checks how the apps are split into sections. It
 * also hides a checked row into a stored list and brings it back with the snackbar's undo, then
 * adds the checked rows to the greenified store. The second flow sends the pick broadcast and
 * checks that the package on top is handed to GreenifyActivity.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.util.Collections;

import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The App Analyzer from the main screen's add action, and picking the app in front. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyzerTest {

    @Test public void analyzerGroupsAppsHidesWithUndoAndAddsTheChosenOnes() throws Exception {
        DeviceState.reset();
        // Only the u0 block counts: its "7 wakes 7 alarms" line is what row 1's notes show as [7
        // alarms, 7 wake-ups], while com.example.other, which is never installed, sits under user
        // 10.
        Files.write(DeviceState.DIR.toPath().resolve("dumpsys-alarm"), ("Alarm Stats:\n"
                + "  u0a12:com.example.alarm +5ms running, 7 wakeups:\n"
                + "    +5ms 7 wakes 7 alarms, last -1m10s: *walarm*:com.example.alarm.TICK\n"
                + "  u10a13:com.example.other +5ms running, 3 wakeups:\n"     // another user's: not counted
                + "    +5ms 3 wakes 3 alarms, last -2m: *walarm*:com.example.other.TICK\n").getBytes());
        final android.app.Application app = RuntimeEnvironment.getApplication();
        // Written with commit() before the activity is built, so the stored value is already in
        // place when GreenifyActivity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("wizardState", 20).commit();
        shadowOf(app).grantPermissions("android.permission.DUMP");
        // With Runnable::run as the executor, each AsyncTask's background work runs on the calling
        // thread inside execute(), so results wait only on the loopers idled below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.service", "Service App");
        install("com.example.alarm", "Alarm App");
        install("com.example.receiver", "Receiver App");
        // Receivers must come after install(), since receiver() looks up the package's
        // ApplicationInfo, which throws NameNotFoundException for a package that isn't installed.
        receiver("com.example.receiver", Intent.ACTION_USER_PRESENT);
        receiver("com.example.receiver", "com.google.android.c2dm.intent.RECEIVE");
        final ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.service", "com.example.service.Sync");
        // The one running service names com.example.service, the package row 0 is expected to
        // hold.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));

        final ActivityController<GreenifyActivity> controller = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final GreenifyActivity activity = controller.get();
        assertEquals("Add apps", activity.findViewById(R.id.fab).getContentDescription());     // the word on the empty list's button
        shadowOf(activity).clickMenuItem(R.id.action_add);
        // The add action opens the analyzer as a fragment, and idling the main looper commits it
        // before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        AppAnalyzerFragment analyzer = null;
        // Every fragment is cast to StickyListFragment.Proxy, and the analyzer is the one wrapping
        // an AppAnalyzerFragment; if none does, analyzer stays null and the next line throws
        // NullPointerException.
        for (final Fragment f : activity.getFragmentManager().getFragments())
            if (((StickyListFragment.Proxy) f).fragment instanceof AppAnalyzerFragment) analyzer = (AppAnalyzerFragment) ((StickyListFragment.Proxy) f).fragment;
        // The loader thread's queue runs first and the main looper second, so the loaded results
        // reach the list before any row is read.
        shadowOf(analyzer.loader.thread.getLooper()).idle();
        ShadowLooper.idleMainLooper();

        final ListView list = analyzer.getListView();
        // Rows come in section order 0, 1, 2: service app, alarm app, receiver app, then "Show all
        // apps" last.
        assertEquals("com.example.service", row(list, 0).uri.getSchemeSpecificPart());
        assertEquals(0, row(list, 0).section.kind);
        assertEquals("Alarm App", row(list, 1).label);
        assertEquals(1, row(list, 1).section.kind);
        assertEquals("[7 alarms, 7 wake-ups]", row(list, 1).notes.toString());
        assertEquals("Receiver App", row(list, 2).label);
        assertEquals(2, row(list, 2).section.kind);
        assertNotNull(row(list, 2).actionIcon);      // The push receiver's mark
        assertEquals("Show all apps", row(list, 3).label);

        // Hiding checked row 2 drops the receiver app, so the 4 rows become 3 and "Show all apps"
        // moves up to position 2.
        list.setItemChecked(2, true);
        shadowOf(activity).clickMenuItem(R.id.action_hide);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Show all apps", row(list, 2).label);
        assertTrue(app.getSharedPreferences("analyzer-whitelist", 0)     // the file the backup agent backs up
                .contains("com.example.receiver"));
        ShadowLooper.idleMainLooper();      // the snackbar shows on the main thread
        ((Button) findUndo(activity.getWindow().getDecorView())).performClick();
        // If findUndo finds no Undo button it returns null and performClick throws; after the
        // click, the looper runs again before row 2 is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Receiver App", row(list, 2).label);

        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        assertEquals("Accept", analyzer.fab.getContentDescription());
        analyzer.fab.performClick();      // The analyzer's own button, not the main list's
        // Robolectric only records started activities, so the intent the fab sent is taken off
        // that queue and handed back to the same activity as a new intent between pause and
        // resume.
        controller.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        ShadowLooper.idleMainLooper();
        // A second store instance, loaded after the activity handled the intent, shows that the
        // two adds reached the store and not only the list.
        final GreenifiedAppStore store = new GreenifiedAppStore(app);
        store.load();
        assertTrue(store.contains(PackageUris.buildPackageUri("com.example.service")));
        assertTrue(store.contains(PackageUris.buildPackageUri("com.example.alarm")));
        store.close();
    }

    @Test public void pickBroadcastGreenifiesTheAppInFront() {
        final android.app.Application app = RuntimeEnvironment.getApplication();
        final ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.front", "com.example.front.Main");
        // The only running task has com.example.front's activity on top, and that package is what
        // the started intent must carry.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // setPackage keeps the broadcast to this app's own receivers, and idling the main looper
        // delivers it so the receiver can start the activity.
        app.sendBroadcast(new Intent("com.rennotix.greenify.ACTION_PICK_APP").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        final Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.rennotix.greenify.action.GREENIFY", started.getAction());
        assertEquals("package:com.example.front", started.getDataString());
        assertEquals(GreenifyActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Casts the adapter's item, so a row that isn't an AppEntry fails the test with
     * ClassCastException.
     */
    private static AppEntry row(final ListView list, final int position) { return (AppEntry) list.getAdapter().getItem(position); }

    /**
     * Searches depth-first in child order and returns the first Button whose text is exactly
     * "Undo", or null when the tree has none.
     */
    private static android.view.View findUndo(final android.view.View view) {
        if (view instanceof Button && "Undo".contentEquals(((Button) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i ++) {
            final android.view.View found = findUndo(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void install(final String pkg, final String label) {
        // Every test app gets the same 0 and 23; only the package and label vary.
        com.rennotix.greenify.DeviceState.install(pkg, label, 0, 23);
    }

    private static void receiver(final String pkg, final String action) throws Exception {
        final ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        // The name is the package plus the action's last segment:
        // com.google.android.c2dm.intent.RECEIVE gives com.example.receiver.RECEIVE, and
        // ACTION_USER_PRESENT gives com.example.receiver.USER_PRESENT.
        receiver.name = pkg + "." + action.substring(action.lastIndexOf('.') + 1);
        receiver.applicationInfo = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateReceiver(receiver);
        // The filter is keyed by the same ComponentName as the receiver added above, so a query
        // for the action resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForReceiver(new ComponentName(pkg, receiver.name), new IntentFilter(action));
    }
}
