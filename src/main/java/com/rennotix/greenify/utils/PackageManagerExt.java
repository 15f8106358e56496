/*
 * Reads a package's components together with their intent filters, which a PackageInfo does not
 * carry. getPackageInfoWithIntentFilters fetches the PackageInfo and, when GET_INTENT_FILTERS is
 * requested, swaps each activity, receiver and service entry for an Ext copy that can hold
 * filters. It then walks the app's compiled AndroidManifest.xml, matches component tags to those
 * copies by name and hands each intent-filter element to parseIntentFilter. getIntentFilters reads
 * the stored filters back from a component.
 */
package com.rennotix.greenify.utils;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.PatternMatcher;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.EventLogger;
import unnamed.LoggerProvider;

public final class PackageManagerExt {

	/**
	 * Namespace for every android: attribute lookup in this class.
	 */
	private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

	public static PackageInfo getPackageInfoWithIntentFilters(final PackageManager pm, final String packageName, final int flags)
			throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		final PackageInfo pkg_info = pm.getPackageInfo(packageName, flags);
		// Without the flag no manifest parsing happens and the platform result is returned as is.
		if ((flags & PackageManager.GET_INTENT_FILTERS) == 0) return pkg_info;

		// Entries are replaced in place by copies made with the copy constructors, so the casts to
		// ActivityInfoExt and ServiceInfoExt during matching succeed. Receivers are ActivityInfo
		// objects and get ActivityInfoExt.
		if (pkg_info.activities != null) for (int i = 0; i < pkg_info.activities.length; ++i) pkg_info.activities[i] = new ActivityInfoExt(pkg_info.activities[i]);
		if (pkg_info.services != null) for (int i = 0; i < pkg_info.services.length; ++i) pkg_info.services[i] = new ServiceInfoExt(pkg_info.services[i]);
		if (pkg_info.receivers != null) for (int i = 0; i < pkg_info.receivers.length; ++i) pkg_info.receivers[i] = new ActivityInfoExt(pkg_info.receivers[i]);

		final int ACTIVITY = 0, ALIAS = 1, RECEIVER = 2, SERVICE = 3;
		IntentFilterSink current_component = null;
		String current_component_name = null;

		final XmlResourceParser xml = pm.getResourcesForApplication(packageName).getAssets().openXmlResourceParser("AndroidManifest.xml");
		try {
			for (int eventType; (eventType = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
				final int depth = xml.getDepth();
				// For an END_TAG the parser reports the depth of its element, so depth 3 here
				// closes a component under manifest and application. Clearing both values makes
				// later tags outside any component ignored.
				if (eventType == XmlPullParser.END_TAG && depth == 3) {
					current_component = null;
					current_component_name = null;
				}
				if (eventType != XmlPullParser.START_TAG) continue;

				final String tag = xml.getName();
				if (depth == 3) {
					// These depth-3 tags are skipped while current_component is still null, so
					// none of their children are examined.
					if ("provider".equals(tag) || "meta-data".equals(tag) || "uses-library".equals(tag)) continue;

					current_component_name = xml.getAttributeValue(NS_ANDROID, "name");
					if (TextUtils.isEmpty(current_component_name)) continue;
					// A relative name such as .Main in package com.example becomes
					// com.example.Main. A name without a leading dot is compared unchanged.
					if (current_component_name.charAt(0) == '.') current_component_name = packageName + current_component_name;

					// Unknown tags keep -1, match no case and leave current_component null.
					int component_type = -1;
					switch (tag) {
					case "activity": component_type = ACTIVITY; break;
					case "receiver": component_type = RECEIVER; break;
					case "service": component_type = SERVICE; break;
					case "activity-alias": component_type = ALIAS; break;
					}
					switch (component_type) {
					case ACTIVITY: case ALIAS:
						// Activity and activity-alias names are both searched in the activities
						// array. When nothing matches, current_component stays null and that
						// component's filters are skipped; the inner break only leaves the for
						// loop.
						if (pkg_info.activities != null) for (final ActivityInfo activity : pkg_info.activities)
							if (current_component_name.equals(activity.name)) { current_component = (ActivityInfoExt) activity; break; }
						break;
					case RECEIVER:
						if (pkg_info.receivers != null) for (final ActivityInfo activity : pkg_info.receivers)
							if (current_component_name.equals(activity.name)) { current_component = (ActivityInfoExt) activity; break; }
						break;
					case SERVICE:
						if (pkg_info.services != null) for (final ServiceInfo service : pkg_info.services)
							if (current_component_name.equals(service.name)) { current_component = (ServiceInfoExt) service; break; }
						break;
					}
				} else if (current_component == null || current_component_name == null) {
				} else if (depth == 4 && "intent-filter".equals(tag))
					try {
						final IntentFilter intent_filter = parseIntentFilter(xml);
						if (intent_filter != null) current_component.addIntentFilter(intent_filter);
					} catch (final RuntimeException e) {
						((EventLogger) LoggerProvider.get()).logException("Error parsing intent-filter of " + packageName, e);
					}
			}
		} finally {
			// The parser is closed on every exit, including thrown exceptions.
			xml.close();
		}
		return pkg_info;
	}

	/**
	 * Expects the parser on an intent-filter START_TAG and consumes events up to its matching
	 * END_TAG. A non-numeric priority returns null before any child is read; the caller then meets
	 * those children at depth 5 and ignores them.
	 */
	public static IntentFilter parseIntentFilter(final XmlResourceParser xml) throws IOException, XmlPullParserException {
		final int outer_depth = xml.getDepth();
		final IntentFilter intent_filter = new IntentFilter();
		final String priority = xml.getAttributeValue(NS_ANDROID, "priority");
		if (priority != null) try {
			intent_filter.setPriority(Integer.parseInt(priority));
		} catch (final NumberFormatException ignored) {
			return null;
		}
		// Stops at the intent-filter's own END_TAG, which is the first END_TAG reported at
		// outer_depth.
		for (int eventType; (eventType = xml.next()) != XmlPullParser.END_DOCUMENT && (eventType != XmlPullParser.END_TAG || xml.getDepth() > outer_depth);) {
			if (eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.TEXT) continue;

			switch (xml.getName()) {
			case "action":
				final String action = xml.getAttributeValue(NS_ANDROID, "name");
				if (action != null) intent_filter.addAction(action);
				break;
			case "category":
				final String category = xml.getAttributeValue(NS_ANDROID, "name");
				if (category != null) intent_filter.addCategory(category);
				break;
			case "data":
				final String scheme = xml.getAttributeValue(NS_ANDROID, "scheme");
				final String data_type = xml.getAttributeValue(NS_ANDROID, "mimeType");
				// A data element with neither scheme nor mimeType adds nothing, even if it has
				// host or path attributes.
				if (scheme == null && data_type == null) break;

				// A malformed mime type is dropped silently and the rest of the element is still
				// applied.
				if (data_type != null) try {
					intent_filter.addDataType(data_type);
				} catch (final IntentFilter.MalformedMimeTypeException ignored) {}
				if (scheme != null) {
					intent_filter.addDataScheme(scheme);
					final String host = xml.getAttributeValue(NS_ANDROID, "host");
					// Host, port and paths are applied only under a scheme, and paths only when a
					// host is present; port may be null.
					if (host != null) {
						final String port = xml.getAttributeValue(NS_ANDROID, "port");
						intent_filter.addDataAuthority(host, port);
						String path = xml.getAttributeValue(NS_ANDROID, "path");
						if (path != null) intent_filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
						path = xml.getAttributeValue(NS_ANDROID, "pathPrefix");
						if (path != null) intent_filter.addDataPath(path, PatternMatcher.PATTERN_PREFIX);
						path = xml.getAttributeValue(NS_ANDROID, "pathPattern");
						if (path != null) intent_filter.addDataPath(path, PatternMatcher.PATTERN_SIMPLE_GLOB);
					}
				}
				break;
			}
			// Skip the rest of the current tag
			final int tag_depth = xml.getDepth();
			// Consumes events up to this element's END_TAG, so anything nested inside action,
			// category or data is not read as a filter entry.
			for (int e; (e = xml.next()) != XmlPullParser.END_DOCUMENT && (e != XmlPullParser.END_TAG || xml.getDepth() > tag_depth);) {}
		}
		return intent_filter;
	}

	/**
	 * Returns the component's own list when it is an Ext copy holding filters. Otherwise it
	 * returns an immutable empty list, including for components that were never wrapped.
	 */
	public static List<IntentFilter> getIntentFilters(final ComponentInfo component) {
		final List<IntentFilter> intent_filters = (component instanceof ActivityInfoExt) ? ((ActivityInfoExt) component).intentFilters
				: (component instanceof ServiceInfoExt) ? ((ServiceInfoExt) component).intentFilters : null;
		return intent_filters != null ? intent_filters : Collections.<IntentFilter>emptyList();
	}

	/**
	 * Lets the manifest walk add filters to activity and service copies alike.
	 */
	public interface IntentFilterSink { void addIntentFilter(final IntentFilter intent_filter); }

	public static class ActivityInfoExt extends ActivityInfo implements IntentFilterSink {

		@Override
		public final void addIntentFilter(final IntentFilter intent_filter) {
			// Allocated on the first filter with room for one, so a component without filters
			// keeps a null list.
			if (intentFilters == null) intentFilters = new ArrayList<>(1);
			intentFilters.add(intent_filter);
		}

		public ActivityInfoExt(final ActivityInfo info) { super(info); }

		public ArrayList<IntentFilter> intentFilters;
	}

	public static class ServiceInfoExt extends ServiceInfo implements IntentFilterSink {

		@Override
		public final void addIntentFilter(final IntentFilter intent_filter) {
			if (intentFilters == null) intentFilters = new ArrayList<>(1);
			intentFilters.add(intent_filter);
		}

		public ServiceInfoExt(final ServiceInfo info) { super(info); }

		public ArrayList<IntentFilter> intentFilters;
	}
}
