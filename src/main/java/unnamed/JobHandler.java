package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Receives intents and job parameters to act on.
*/
public interface JobHandler {

	public boolean cancelJob(final int jobId);
	public void handleIntent(Intent intent);
	public void onStartJob(JobParameters params);
}
