// Stand-in for the Firebase transport runtime (not served by any registry): only the members this app calls, over android.app.job.JobService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int i;
}
