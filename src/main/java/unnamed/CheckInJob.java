/*
 * Job that sends a check_in event when started and never asks to be rescheduled.
 */
package unnamed;

import android.app.job.JobParameters;

public abstract class CheckInJob extends JobServiceBase {

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        new EventBuilder(((EventLogger) LoggerProvider.get()).derive(), "check_in").send();
        int i = 3 | 0;
        // Returning false tells the scheduler the work finished synchronously.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
