/*
 * Keeps marks, ordered ids and stored records in one SharedPreferences file chosen by the
 * constructor's kind. Marks are boolean keys named mark- plus an action id. Records are parsed
 * from sets of key=value lines, whose identity parts addIdentityParts builds. For the app.scope
 * store, the constructor first migrates old first-time keys into inverted mark keys, so later mark
 * reads see those values.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PreferenceStore implements MarkRepository {

	/**
	 * A null value yields null rather than a "key=null" string; e.g. keyValue(5, "parent") is
	 * "parent=5".
	 */
	public static String keyValue(final Object value, final String key) { return value == null ? null : key + "=" + value; }

	public static void addIdentityParts(final BaseRecord entry, final HashSet items) {
		items.add(keyValue(entry.name, "name"));
		items.add(keyValue(entry.publisher, "publisher"));
		if (entry.parent != 0) items.add(keyValue(entry.parent, "parent"));     // Don't write parent 0
		items.add(keyValue(entry.label, "description"));
	}

	public static String toRxId(final long id) { return "rx-" + id; }

	public PreferenceStore(final Context context, int kind) { switch (kind) {
		case 1:		prefs = context.getSharedPreferences("prescriptions", Context.MODE_PRIVATE);
			break;
		default:
			final Prefs td = SharedHelper.getPrefs(context, "app.scope");
			prefs = td;
			SharedPreferences.Editor editor = null;
			// Only keys starting with first-time- are rewritten; one editor is created lazily and
			// applied once after the loop, so nothing is written when there is nothing to migrate.
			for (final String k : td.delegate.getAll().keySet())
				if (k.startsWith("first-time-")) {
					final SharedPreferences ssp = td.delegate;
					if (editor == null) editor = ssp.edit();
					final String key = k.substring("first-time-".length());
					try {
						// E.g. first-time-intro true becomes mark-intro false; a non-boolean value
						// throws ClassCastException, which skips the put but still removes the old
						// key below.
						editor.putBoolean("mark-" + key, ! ssp.getBoolean(k, true));   // first-time pref is inversion of flag
					} catch (final ClassCastException e) {
					}
					editor.remove(k);
				}
			if (editor != null) editor.apply(); }
	}

	public LongStream storedIds() { return prefs.getAll().entrySet().stream().filter(new StreamFilter(15)).mapToLong(new IdParser(0)).filter(new IdFilter(0)); }

	/**
	 * The order string is colon-separated, so "3: 7" trims to "3" and "7" before each piece is
	 * mapped and filtered.
	 */
	public LongStream orderedIds() { return StringSplitter.on(":".charAt(0)).trimResults().splitToList(prefs.getString("order", "")).stream().mapToLong(new IdParser(1)).filter(new IdFilter(1)); }

	public boolean isMarked(final String actionId) {
		final String name = "mark-".concat(actionId);
		final SharedPreferences prefs = this.prefs;
		return prefs.getBoolean(name, false);
	}

	@Override public void markAsShown(String displayedActionId) {
		prefs.edit().putBoolean("mark-".concat(displayedActionId), true).apply();
	}

	public boolean markOnce(final String id) {
		final SharedPreferences prefs = this.prefs;
		final String key = Texts.joinStrings("mark-", id);
		// Returns true only on the first call for an id: that call stores the mark, and later
		// calls see it set and return false.
		if (prefs.getBoolean(key, false)) return false;
		prefs.edit().putBoolean(key, true).apply();
		return true;
	}

	public BaseRecord parseRecord(final long id, final Set lines) {
		BaseRecord record = null;
		if (lines != null && ! lines.isEmpty()) {
			final EventRouter include = new EventRouter();
			final int key_capacity = Capacity.forSize(lines.size());
			final int values_per_key = Capacity.forSize(3);
			final LinkedMultimap multimap = new LinkedMultimap(new CompactMap(key_capacity));
			multimap.valuesPerKey = 2;
			Checks.checkNonnegative(values_per_key, "expectedValuesPerKey");
			multimap.valuesPerKey = values_per_key;
			final ValueEntry header = new ValueEntry(null, null, 0, null);
			multimap.header = header;
			header.nextInMultimap = header;
			header.previousInMultimap = header;
			include.target = multimap;
			for (String line : (Set<String>) lines) {
				if (line != null && !line.isEmpty()) {
					// Splitting with limit 2 cuts only at the first '=', so "description=a=b"
					// keeps "a=b" as its value, and a line without '=' stores its key with a null
					// value.
					final String[] notNull = line.split("=", 2);
					((LinkedMultimap) include.target).put(notNull[0], notNull.length < 2 ? null : notNull[1]); }
			}

			final String type = include.getFirstValue("type"), name = include.getFirstValue("name"), publisher = include.getFirstValue("publisher");
			// Type, name and publisher are all required, and if any is missing the method returns
			// null; a missing description becomes an empty label.
			if (type != null) if (name != null) if (publisher != null) {
				final String description = include.getFirstValue("description");
				final String label = description == null ? "" : description;
				if ("COLLECTION".equals(type)) {
					final String include_s = include.getFirstValue("include");
					if (include_s != null) {
						final List ids = (List) StringSplitter.on(':').trimResults().omitEmptyStrings().splitToList(include_s).stream()
								.map(new StoreFunction(this, 6)).filter(new StreamFilter(14)).collect(Collectors.toList());
						// A collection whose include list yields no ids after mapping and
						// filtering is rejected with a null record.
						if (!ids.isEmpty()) {
							final String parent_s = include.getFirstValue("parent");
							long parent = 0;
							if (parent_s != null) {
								// An unparsable parent is ignored and stays 0, the same as having
								// no parent.
								try { parent = Long.parseLong(parent_s); } catch (final NumberFormatException e) {
								}
							}
							record = new MultiItemEntry(id, name, publisher, parent, label, ids);
						}
					}
				} else {
					final ComponentType component_type;
					try {
						component_type = ComponentType.valueOf(type);
					} catch (final IllegalArgumentException e) {
						// A type that is neither COLLECTION nor a ComponentType constant makes the
						// whole record unreadable.
						return null;
					}
					final String package_name = include.getFirstValue("package");
					final String class_name = include.getFirstValue("class");
					final String sender = include.getFirstValue("sender");
					final ArrayList<IntentFilter> filters = new ArrayList<>();
					// Each intent-filter value is parsed as its own XML filter; one malformed
					// filter makes the method return null instead of a partial list.
					final Iterator iterator = ((ValueSet) ((LinkedMultimap) include.target).get("intent-filter")).iterator();
					while (iterator.hasNext()) {
						final String xml = (String) iterator.next();
						final XmlPullParser filter_xml = Xml.newPullParser();
						final IntentFilter filter = new IntentFilter();
						try {
							filter_xml.setInput(new StringReader(xml));
							filter.readFromXml(filter_xml);
						} catch (final XmlPullParserException | IOException e) {
							return null;
						}
						filters.add(filter);
					}

					try {
						final String parent_s = include.getFirstValue("parent");
						long parent = 0;
						if (parent_s != null) {
							try { parent = Long.parseLong(parent_s); } catch (final NumberFormatException ignored) {
							}
						}
						return new ReceiverRegistration(id, name, publisher, parent, label, component_type, package_name, class_name, sender, filters);
					} catch (final IllegalArgumentException e) {
						return null;
					}
				}
			}
		}
		return record;
	}

	/** Adds the record's id to the "enabled" set, whose records the rules file holds, or takes it out. */
	public void setEnabled(final SharedPreferences.Editor editor, final long id, final boolean enabled) {
		// The stored set is copied before editing, since SharedPreferences forbids changing the
		// instance that getStringSet returns; the caller must commit or apply the editor.
		final HashSet<String> ids = new HashSet<>(prefs.getStringSet("enabled", new HashSet<>()));
		if (enabled) ids.add(String.valueOf(id)); else ids.remove(String.valueOf(id));
		editor.putStringSet("enabled", ids);
	}

	public final SharedPreferences prefs;
}
