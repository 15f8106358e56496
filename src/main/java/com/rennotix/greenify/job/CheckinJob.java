package com.rennotix.greenify.job;

import android.app.job.JobParameters;

import unnamed.Analytics;
import unnamed.Event;
import unnamed.JobHelper;
import unnamed.BaseJobService;

public class CheckinJob extends BaseJobService {

	@Override
	public boolean onStartJob(final JobParameters params) {
		// Reports synchronously with the job's description, so the job is finished by the time
		// this method returns.
		Analytics.getInstance().getTracker().reportEvent(Event.Checkin, null, null, JobHelper.describe(this));
		return false;	// false: no async work issued
	}

	@Override
	public boolean onStopJob(final JobParameters params) {
		return false;	// false: no need to reschedule the job
	}
}
