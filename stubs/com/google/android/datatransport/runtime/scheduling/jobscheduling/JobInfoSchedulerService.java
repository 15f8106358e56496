// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; its class doesn't fit: the app reads
// a static i, which the served class doesn't have, nor any static field it could stand for, so i keeps its shrunk name): only the members this app calls,
// over android.app.job.JobService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int i;
}
