package com.rennotix.greenify.job;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckinJobTest {

    @Test public void jobLogsCheckIn() {
        // onStartJob returns false because the job finishes within the call. It is given null
        // parameters here.
        assertFalse(Robolectric.buildService(CheckinJob.class).create().get().onStartJob(null));
        // Analytics events are logged under the "Analytics" tag, each message starting with the
        // event name.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("check_in ")));
    }
}
