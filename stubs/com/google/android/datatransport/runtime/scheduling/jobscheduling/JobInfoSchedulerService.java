// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; its class lacks the shrunk static i the app reads): only the members this app calls, over android.app.job.JobService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int i;
}
