/*
 * Sends usage events and uncaught-exception reports to Google Analytics through one shared
 * tracker. The constructor applies any stored opt-out flag and installs an exception reporter as
 * the thread-wide default handler, so crashes are reported from then on. Custom dimensions and
 * metrics collect in one map that is attached to every event sent afterwards. Action enums supply
 * each event's category from the enum's class name and its action from the constant name. Opting
 * out or in updates both the persisted flag and the live library setting.
 */
package com.rennotix.greenify.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.rennotix.common.util.Flags;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Centralized analytics
 */
public class Analytics {

	/**
	 * Package prefixes passed to the exception parser when it builds crash descriptions.
	 */
	private static final String[] trackedPackagePrefixes = { "com.rennotix", "com.stericson", "com.emilsjolander" };

	public Analytics(final Context context) {
		googleAnalytics = GoogleAnalytics.getInstance(context);
		tracker = EasyTracker.getInstance(context);

		// A persisted opt-out is restored on each construction, because the live setting is
		// applied here from the flag.
		if (Flags.getInstance(context).isSet("opt-out-analytics"))
			googleAnalytics.setAppOptOut(true);

		// The reporter wraps whatever default handler exists at this point.
		final ExceptionReporter exceptionReporter = new ExceptionReporter(tracker,
			GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(), context);
		exceptionParser = new ExceptionParser(context, Arrays.asList(trackedPackagePrefixes));
		exceptionReporter.setExceptionParser(exceptionParser);
		Thread.setDefaultUncaughtExceptionHandler(exceptionReporter);
	}

	public void setCustomDimension(final int index, final String value) {
		// The value stays in the map and is added to every later event until it is overwritten.
		customDimensions.put(Fields.customDimension(index), value);
	}

	public void setCustomMetric(final int index, final long value) {
		// Metrics share the dimension map and are stored as strings, for example 42 becomes "42".
		customDimensions.put(Fields.customMetric(index), String.valueOf(value));
	}

	public Analytics sendException(final Throwable t) {
		tracker.send(MapBuilder.createException(
			exceptionParser.getDescription(Thread.currentThread().getName(), t),
			false).build());
		return this;
	}

	public Analytics sendEvents(final Action action, final Collection packages, final Long value) {
		int index = 0;
		for (final Object pkg : packages) {
			// The check runs before the increment, so indexes 0 through 100 pass and at most 101
			// events are sent.
			if (index++ > 100) break;
			sendActionEvent(action, (String) pkg, value);
		}
		return this;
	}

	public Analytics sendEvent(final Action action, final String actionDescription, final Long value) {
		return sendActionEvent(action, actionDescription, value);
	}

	public Analytics sendRawEvent(final String category, final String event, final String description, final Long value) {
		return sendEventData(category, event, description, value);
	}

	public interface Action {}

	private Analytics sendActionEvent(final Action action, final String actionDescription, final Long value) {
		// For MenuAction.Add the category is "MenuAction" and the event is "Add".
		return sendEventData(action.getClass().getSimpleName(), action.toString(), actionDescription, value);
	}

	private Analytics sendEventData(final String category, final String event, final String description, final Long value) {
		final Map<String, String> data = MapBuilder
			.createEvent(category, event, description, value)
			.setAll(customDimensions)
			.build();
		tracker.send(data);
		return this;
	}

	public boolean isOptedOut() {
		return googleAnalytics.getAppOptOut();
	}

	public void optOut(final Context context) {
		// The event is sent before the opt-out state changes.
		sendEvent(InternalAction.OptOut, null, null);
		Flags.getInstance(context).set("opt-out-analytics");
		googleAnalytics.setAppOptOut(true);
	}

	public void optIn(final Context context) {
		sendEvent(InternalAction.OptIn, null, null);
		Flags.getInstance(context).clear("opt-out-analytics");
		googleAnalytics.setAppOptOut(false);
	}

	private enum InternalAction implements Action {
		OptOut, OptIn
	}

	private final Tracker tracker;
	private final GoogleAnalytics googleAnalytics;
	private final ExceptionParser exceptionParser;
	private final Map customDimensions = Collections.synchronizedMap(new HashMap());
}
