package com.rennotix.greenify.job;

import android.app.job.JobParameters;

import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.JobServiceBase;
import unnamed.LoggerProvider;

public class CheckinJob extends JobServiceBase {

	@Override
	public boolean onStartJob(final JobParameters params) {
		// Reports synchronously, so the job is finished by the time this method returns.
		new EventBuilder(((EventLogger) LoggerProvider.get()).throttled(), "check_in").send();
		return false;	// false: no async work issued
	}

	@Override
	public boolean onStopJob(final JobParameters params) {
		return false;	// false: no need to reschedule the job
	}
}
