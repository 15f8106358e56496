package unnamed;

import android.app.job.JobService;

/** The job service whose work is TaskRunner kind 5; stopped is set when the system stops the job. */
public abstract class FourthSlotService extends JobService {
    public static int JOB_ID;
    /**
     * volatile, so work running on another thread sees the stop.
     */
    public volatile boolean stopped;
}
