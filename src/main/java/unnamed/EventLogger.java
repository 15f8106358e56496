/*
 * Routes error reports to a crash reporter, and events and user properties to Firebase Analytics.
 * Exceptions first pass the suppression check and a shared error rate limiter, then go as tasks to
 * the crash controller's worker. A logger made by throttled shares its base's context, analytics
 * instance and error limiter but gets its own report limiter, so throttled copies draw from one
 * error budget.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public final class EventLogger implements LoggerProvider {

	public final boolean isSuppressed(final String message) {
		return false;
	}

	public final void writeLog(final int level, final String message) {
	}

	/** Log exception in all providers.
	 *
	 * @param  message    a short message that describes in which module and for which action the exception occurred
	 * @param  throwable  the exception to record, may be null
	 */
	public final synchronized EventLogger logException(final String message, final Throwable throwable) {
		// Delegates entirely to recordException; both methods are synchronized on this instance,
		// so the nested call re-enters the lock it already holds.
		recordException(message, throwable);
		return this;
	}

	/** Records the message and the exception in crash reports, subject to the error rate limit. */
	public final synchronized EventLogger recordException(final String message, final Throwable throwable) {
		if (isSuppressed(message)) return this;
		// A denied permit drops both the message and the throwable for this call, not just one of
		// them.
		if (! errorLimiter.tryAcquire()) return this;
		final CrashReporter reporter = CrashReporterProvider.get();
		// TextUtils.isEmpty is true for null as well as for a zero-length string, so neither logs
		// a message while a throwable can still be sent below.
		if (! TextUtils.isEmpty(message)) {
			final CrashReporterCore core = reporter.core;
			// Message time is stored relative to the reporter core's start, while the exception
			// task below carries the absolute clock value.
			final long elapsed = System.currentTimeMillis() - core.startTime;
			final CrashController controller = core.controller;
			controller.worker.submit(new LogTask(controller, elapsed, message));
		}
		if (throwable != null) {
			final CrashController controller = reporter.core.controller;
			final Thread thread = Thread.currentThread();
			final long now = System.currentTimeMillis();
			// The current thread is captured here on the caller's side, because the task itself
			// runs later on the worker.
			controller.worker.submit(new TaskAdapter(new ExceptionTask(controller, now, throwable, thread), 0));
		}
		return this;
	}

	/** Sends an event of the given origin to analytics. */
	public final void logEvent(final String origin, final String name, final Bundle params, final long timestamp) {
		logEventWithFlags(origin, name, params, false, true, timestamp);
	}

	public final void logEventWithFlags(final String origin, final String name, final Bundle params, final boolean fromService, final boolean intercept, final long timestamp) {
		analytics.logEvent(name, params);
	}

	public final void setUserProperty(final long timestamp, final Object value, final String origin, final String name) {
		analytics.setUserProperty(name, String.valueOf(value));
	}

	/** Returns a copy of this logger with its own report limiter. */
	public final EventLogger throttled() {
		// The copy keeps this logger's name and limit and shares its error limiter, so only report
		// limiting differs from the base.
		final RateLimiter rate_limiter = new RateLimiter(100L, new LoggerCallbacks(1));
		return new EventLogger(this, name, limit, rate_limiter);
	}

	public EventLogger(final EventLogger base, final String message, final int limit, final RateLimiter rate_limiter) {
		this.context = base.context;
		this.analytics = base.analytics;
		this.errorLimiter = base.errorLimiter;
		this.reportLimiter = rate_limiter;
		this.name = message;
		// A limit of zero or below is raised to 1, for example -3 becomes 1, so limit is always
		// positive.
		this.limit = limit <= 0 ? 1 : limit;
	}

	public static Set loadConfiguredSet() {
		// Splits the configured string at commas, trims each piece and skips empty ones, so "a,
		// ,b" gives two entries; mapped results go into a set, where duplicates collapse.
		return (Set) StringSplitter.on(',').trimResults().omitEmptyStrings()
				.splitToList(AbstractForwarder.stringOf(7)).stream().map(new FeatureInfoMapper(3)).collect(Collectors.toSet());
	}

	public EventLogger(final Application parent_app) {
		this.context = parent_app.getApplicationContext();
		this.analytics = FirebaseAnalytics.getInstance(parent_app);
		final List<String> packages = new ArrayList<>(4);
		packages.add(parent_app.getPackageName());
		Collections.addAll(packages, TRUSTED_PREFIXES);
		// Reduce the package names to a set of distinct prefixes
		final TreeSet<String> prefixes = new TreeSet<>();
		for (final String pkg : new HashSet<>(packages)) {
			boolean add = true;
			for (final String prefix : prefixes) {
				if (pkg.startsWith(prefix)) {
					add = false;
					continue;
				}
				if (prefix.startsWith(pkg)) prefixes.remove(prefix);
				break;
			}
			if (add) prefixes.add(pkg);
		}
		this.errorLimiter = new RateLimiter(10L, new RateWindow(5L, 1L, TimeUnit.HOURS));
		this.reportLimiter = new RateLimiter(20L, new RateWindow(6L, 10L, TimeUnit.MINUTES));
		this.name = null;
		this.limit = 1;
	}

	public final RateLimiter errorLimiter;
	public final RateLimiter reportLimiter;
	public final int limit;
	public final FirebaseAnalytics analytics;
	public final Context context;
	public final String name;

	public static final String[] TRUSTED_PREFIXES = {"com.example.developer", "com.stericson", "com.emilsjolander"};
	public static final LazyValue lazyInstance = LazyValues.ensureSerializable(new LoggerCallbacks(0));

	public final ExpiringCache expiringCache = new ExpiringCache(new LoggerCallbacks(2), TimeUnit.HOURS);
}
