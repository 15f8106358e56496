/*
 * Tests importing a prescription set and managing the imported sets, serving repository files from
 * a temporary folder through LocalRepoServer. Each case opens PrescriptionImportActivity on a VIEW
 * intent, waits for the importer's task, and inspects the views with a recursive text search. The
 * main case follows the whole flow: import, apply, open the list screen, change the served file,
 * sync from the main screen's overflow, and apply the update, checking grx.xml after each apply.
 * Root mode is on, and an installed package with one service gives the rules a target.
 */
package com.rennotix.greenify.prescription.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.LocalRepoServer;
import unnamed.PackageChecker;
import unnamed.PrescriptionDetailBinding;
import unnamed.PrescriptionListBindingImpl;

/** Prescriptions: the stand-in server serves rxowner/rxset, a set of two rules. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    /**
     * Root of the served repositories; the main case rewrites a file under it partway through to
     * create a changed upstream set.
     */
    private File repos;

    @Before public void serve() throws Exception {
        repos = Files.createTempDirectory("repos").toFile();
        final File set = new File(repos, "rxowner/rxset");
        set.mkdirs();
        // The set's only file is copied from the test resources into rxowner/rxset under the
        // served root.
        Files.copy(new File(getClass().getResource("/repos/rxowner/rxset/prescription.txt").toURI()).toPath(), new File(set, "prescription.txt").toPath());
        // The server is started on this directory before any activity asks for a set.
        LocalRepoServer.start(repos);
        PackageChecker.setRootMode(org.robolectric.RuntimeEnvironment.getApplication(), true);
        final PackageInfo app = new PackageInfo();
        app.packageName = "com.example.chatty";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        final ServiceInfo service = new ServiceInfo();
        service.packageName = app.packageName;
        service.name = "com.example.chatty.SyncService";
        service.applicationInfo = app.applicationInfo;
        // One service and an empty receivers array; SyncService is the component the imported
        // rules name, as the rule-file check below confirms.
        app.services = new ServiceInfo[] { service };
        app.receivers = new ActivityInfo[0];
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /**
     * open waits on importer.task, so the import's background work has finished before the looper
     * is idled to deliver its results to the views.
     */
    private static PrescriptionImportActivity open(final String path) throws Exception {
        final PrescriptionImportActivity screen = Robolectric.buildActivity(PrescriptionImportActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://greenify.github.io" + path))).setup().get();
        screen.importer.task.join();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean shows(final View view, final String text) {
        // A matching TextView counts only if its alpha is above zero, so text that is faded out
        // does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.getAlpha() > 0;
        // Otherwise the search goes depth-first through the children of each ViewGroup and stops
        // at the first visible match.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static String rules(final PrescriptionImportActivity screen) throws Exception {
        // Reads grx.xml from the app's files directory, where applied rules are written, and
        // decodes it with the platform default charset.
        return new String(Files.readAllBytes(new File(screen.getFilesDir(), "grx.xml").toPath()));
    }

    @Test public void importShowsTheSetAndFillsTheListScreen() throws Exception {
        final PrescriptionImportActivity screen = open("/rxowner/rxset");
        final View content = screen.findViewById(android.R.id.content);
        assertTrue(shows(content, "rxset"));
        // The two rule names can appear in either order, joined by a newline, so both orders are
        // accepted.
        assertTrue(shows(content, "No boot start\nNo sync service") || shows(content, "No sync service\nNo boot start"));

        ((PrescriptionDetailBinding) ((ViewGroup) content).getChildAt(0).getTag(R.id.dataBinding)).fabView.performClick();
        // After the detail's floating button, reached through the data binding tagged on the
        // content's first child, is clicked, the PrescriptionListActivity component is explicitly
        // enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, screen.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(screen, PrescriptionListActivity.class)));
        // The written rules name the service in short form, package/.Class.
        assertTrue(rules(screen).contains("com.example.chatty/.SyncService"));
        // The list screen is built from the intent the import screen started next.
        final PrescriptionListActivity list = Robolectric.buildActivity(PrescriptionListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Two entries, one for each rule in the set.
        assertEquals(2, list.adapter.entries.size());
        assertEquals("rxset", String.valueOf(list.getSupportActionBar().decorToolbar.toolbar.getTitle()));
        assertTrue(shows(list.findViewById(android.R.id.content), "No boot start"));

        // Sync: the served rule changed; tapping the banner applies it.
        final File served = new File(repos, "rxowner/rxset/prescription.txt");
        // Renames .SyncService to .SyncService2 in the served file. The new name contains the old
        // one, so the earlier check would still pass, and only the final check for SyncService2
        // shows that the update was applied.
        Files.write(served.toPath(), new String(Files.readAllBytes(served.toPath())).replace(".SyncService", ".SyncService2").getBytes());
        // The main screen's overflow offers the list of sets.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("wizardState", 20).commit();
        final GreenifyActivity main = Robolectric.buildActivity(GreenifyActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        main.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        final Menu menu = main.getSupportActionBar().decorToolbar.toolbar.getMenu();
        assertTrue(menu.findItem(R.id.menu_prescriptions).isVisible());
        // Runs the menu item's action, which starts the list of sets read below.
        menu.performIdentifierAction(R.id.menu_prescriptions, 0);
        final PrescriptionListActivity sets = Robolectric.buildActivity(PrescriptionListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(shows(sets.findViewById(android.R.id.content), "rxset"));
        // The sync runs off the main thread, and adapter.syncing stays true while it is running.
        sets.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        // Polls up to 100 times, 50 ms apart, about five seconds in all, idling the main looper
        // each round so the completion callbacks run.
        for (int i = 0; i < 100 && sets.adapter.syncing.mValue; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        // Exactly one set came back with changes.
        assertEquals(1, sets.adapter.synced.size());
        ((PrescriptionListBindingImpl) sets.binding).syncStatus.performClick();
        // Clicking the syncStatus banner above rewrote grx.xml with the served rule.
        assertTrue(rules(screen).contains("com.example.chatty/.SyncService2"));
    }

    @Test public void missingRepositoryShowsNotFound() throws Exception {
        // A path with no repository behind it makes the import show the not-found message in
        // place.
        final PrescriptionImportActivity screen = open("/rxowner/missing");
        assertTrue(shows(screen.findViewById(android.R.id.content), screen.getString(R.string.toast_prescript_not_found)));
        // Pressing back from the error state finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
