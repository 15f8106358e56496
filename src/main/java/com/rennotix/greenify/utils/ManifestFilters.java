/*
 * Rebuilds the intent filters of a package's components, which PackageInfo does not fill in, by
 * reading the package's compiled AndroidManifest.xml. getPackageInfoWithFilters first replaces
 * each activity, service and receiver info with an extension type that holds filters. It then
 * walks the manifest, matches each component tag to its info by full name, and attaches each
 * intent-filter parsed by parseIntentFilter. getComponentFilters later reads those lists back,
 * giving an empty list for infos that were never wrapped.
 */
package com.rennotix.greenify.utils;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.rennotix.greenify.utils.PackageManagerExt.ActivityInfoExt;
import com.rennotix.greenify.utils.PackageManagerExt.IntentFilterSink;
import com.rennotix.greenify.utils.PackageManagerExt.ServiceInfoExt;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.EventLogger;
import unnamed.LoggerProvider;

public abstract class ManifestFilters {

	public static List<IntentFilter> getComponentFilters(final ComponentInfo info) {
		List<IntentFilter> filters = null;
		if (info instanceof ActivityInfoExt) filters = ((ActivityInfoExt) info).intentFilters;
		else if (info instanceof ServiceInfoExt) filters = ((ServiceInfoExt) info).intentFilters;
		return filters == null ? Collections.emptyList() : filters;
	}

	public static PackageInfo getPackageInfoWithFilters(final PackageManager pm, final String pkg, final int flags) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
		final PackageInfo in = pm.getPackageInfo(pkg, flags);
		// Without GET_INTENT_FILTERS the infos are not wrapped, so getComponentFilters returns
		// empty lists for them.
		if ((flags & PackageManager.GET_INTENT_FILTERS) == 0) return in;

		if (in.activities != null) for (int i = 0; i < in.activities.length; i++) in.activities[i] = new ActivityInfoExt(in.activities[i]);
		if (in.services != null) for (int i = 0; i < in.services.length; i++) in.services[i] = new ServiceInfoExt(in.services[i]);
		if (in.receivers != null) for (int i = 0; i < in.receivers.length; i++) in.receivers[i] = new ActivityInfoExt(in.receivers[i]);

		final Resources res = pm.getResourcesForApplication(pkg);
		final XmlResourceParser xml = res.getAssets().openXmlResourceParser("AndroidManifest.xml");
		try {
			IntentFilterSink intent_filter_ex = null;
			String current_component_name = null;
			while (true) {
				final int type = xml.next();
				if (type == XmlPullParser.END_DOCUMENT) break;

				final int depth = xml.getDepth();
				// Depths follow manifest (1), application (2), component (3) and intent-filter
				// (4). Closing a component resets the target, so later filters cannot attach to
				// it.
				if (type == XmlPullParser.END_TAG && depth == 3) {		// End of component tag
					intent_filter_ex = null;
					current_component_name = null;
				}
				if (type != XmlPullParser.START_TAG) continue;

				final String name = xml.getName();
				if (depth == 3) {												// Component tag
					if ("provider".equals(name) || "meta-data".equals(name) || "uses-library".equals(name)) continue;	// Skip
					current_component_name = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
					// A component without a name leaves the target null, so its filters are
					// skipped.
					if (TextUtils.isEmpty(current_component_name)) continue;
					// Relative names are made absolute, for example ".Main" in package
					// "com.example" becomes "com.example.Main".
					if (current_component_name.charAt(0) == '.') current_component_name = pkg + current_component_name;
					switch (name) {
					case "activity": case "activity-alias":
						// The inner break ends the search at the first info with a matching name;
						// the outer break leaves the switch.
						if (in.activities != null) for (final ActivityInfo comp : in.activities)
							if (current_component_name.equals(comp.name)) {
								intent_filter_ex = (ActivityInfoExt) comp;
								break;
							}
						break;
					case "service":
						if (in.services != null) for (final ServiceInfo comp : in.services)
							if (current_component_name.equals(comp.name)) {
								intent_filter_ex = (ServiceInfoExt) comp;
								break;
							}
						break;
					case "receiver":
						if (in.receivers != null) for (final ActivityInfo comp : in.receivers)
							if (current_component_name.equals(comp.name)) {
								intent_filter_ex = (ActivityInfoExt) comp;
								break;
							}
						break;
					}

				} else if (intent_filter_ex != null && current_component_name != null && depth == 4
						&& "intent-filter".equals(name)) {
					// A runtime failure in one filter is logged and the rest are still read, while
					// IO and XML errors end the whole call.
					try {
						final IntentFilter filter = parseIntentFilter(xml);
						if (filter != null) intent_filter_ex.addIntentFilter(filter);
					} catch (final RuntimeException e) {
						((EventLogger) LoggerProvider.get()).logException("Error parsing intent-filter of " + pkg, e);
					}
				}
			}
		} finally {
			// The parser is closed even when parsing throws.
			xml.close();
		}
		return in;
	}

	/**
	 * Expects the parser on an intent-filter start tag and reads child tags up to that tag's end.
	 * It returns null, dropping the whole filter, when the priority is not a plain decimal.
	 */
	public static IntentFilter parseIntentFilter(final XmlResourceParser xml) throws IOException, XmlPullParserException {
		final int outer_depth = xml.getDepth();
		final IntentFilter intent = new IntentFilter();
		final String priority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "priority");
		if (priority != null) try {
			intent.setPriority(Integer.parseInt(priority));
		} catch (final NumberFormatException e) {		// In case the priority is defined with referenced value or hex unrecognizable by Integer.parseInt()
			return null;
		}
		while (true) {
			final int event = xml.next();
			// An end tag at the filter's own depth or above ends the filter.
			if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG && xml.getDepth() <= outer_depth) break;
			if (event == XmlPullParser.END_TAG || event == XmlPullParser.TEXT) continue;

			final String name = xml.getName();
			switch (name) {
			case "action": {
				final String value = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
				if (value != null) intent.addAction(value);
				break;
			}
			case "category": {
				final String value = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
				if (value != null) intent.addCategory(value);
				break;
			}
			case "data": {
				final String scheme = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "scheme");
				final String mime = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "mimeType");
				// A malformed MIME type is dropped silently. Port and paths are read only when a
				// host is given, because they join the authority added here.
				if (scheme != null || mime != null) {
					if (mime != null) try { intent.addDataType(mime); } catch (final IntentFilter.MalformedMimeTypeException ignored) {}
					if (scheme != null) {
						intent.addDataScheme(scheme);
						final String host = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "host");
						if (host != null) {
							final String port = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "port");
							intent.addDataAuthority(host, port);
							final String path = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "path");
							if (path != null) intent.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
							final String path_prefix = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "pathPrefix");
							if (path_prefix != null) intent.addDataPath(path_prefix, PatternMatcher.PATTERN_PREFIX);
							final String path_pattern = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "pathPattern");
							if (path_pattern != null) intent.addDataPath(path_pattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
						}
					}
				}
			}
			}
			// Skips to the end tag of the child just read, so anything nested inside it is not
			// taken as another child. For a child at depth 5, reading stops at the next end tag at
			// depth 5.
			final int tag_depth = xml.getDepth();
			int ev;
			do {			// Skip current tag
				ev = xml.next();
			} while (ev != XmlPullParser.END_DOCUMENT && (ev != XmlPullParser.END_TAG || xml.getDepth() > tag_depth));
		}
		return intent;
	}
}
