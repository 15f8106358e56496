package com.rennotix.greenify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.backup.BackupHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TreeSet;

/**
 * Runs GreenifyBackupAgent under Robolectric and checks which SharedPreferences files its
 * dispatcher backs up.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenifyBackupAgentTest {

    /** The file backup itself is native (not run under Robolectric): this checks the prefs the dispatcher backs up. */
    @Test public void backsUpNamedPrefs() {
        final GreenifyBackupAgent agent = Robolectric.setupBackupAgent(GreenifyBackupAgent.class);
        // "mHelpers" maps each key a helper was added under to that helper; it is read by
        // reflection here.
        final Map<String, BackupHelper> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        // The keys must be exactly the names in backupPrefNames, none missing and none extra. Set
        // equality ignores order.
        assertEquals(new TreeSet<>(java.util.Arrays.asList(agent.backupPrefNames)), helpers.keySet());
        for (final Map.Entry<String, BackupHelper> e : helpers.entrySet())
            assertArrayEquals(new String[] { e.getKey() }, ReflectionHelpers.getField(e.getValue(), "mPrefGroups"));
    }
}
