/*
 * An abstract JobService base whose constructor only looks up the superclass's simple name.
 */
package unnamed;

import android.app.job.JobService;

public abstract class JobServiceBase extends JobService {
    public JobServiceBase() {
        getClass().getSuperclass().getSimpleName();
    }
}
