/*
 * Gives Android intent filters equality and hashing by content, so filters with the same contents
 * count as the same key in hash-based collections. equals() checks priority, then hands each list
 * of the filter to a helper that compares lengths and then entries at the same index. hashCode()
 * folds the same lists into one value and keeps it after the first call, so a filter should not
 * change once hashed.
 */
package com.rennotix.greenify.engine.blocker;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PatternMatcher;

import java.util.Objects;

/**
 * IntentFilter implementation with hashCode() and equals() comparable
 *
 */
class ComparableIntentFilter extends IntentFilter {

	ComparableIntentFilter() {}

	ComparableIntentFilter(final IntentFilter o) { super(o); }

	/** Lazily computed hash, reused by later calls to hashCode(). */
	@Override
	public int hashCode() {
		// mCached stays null until the first call, so the hash is computed once and later edits to
		// the filter's lists are not reflected.
		if (mCached != null) return mCached;
		return mCached = computeHash();
	}
	private Integer mCached;

	private int computeHash() {
		// Starts from priority and folds in each entry by multiplying by 31; priority 2 and one
		// action hashing to 5 gives 2*31+5 = 67.
		int hash = getPriority();
		for (int i = 0; i < countActions(); ++i)
			hash = hash * 31 + Objects.hashCode(getAction(i));
		for (int i = 0; i < countCategories(); ++i)
			hash = hash * 31 + Objects.hashCode(getCategory(i));
		for (int i = 0; i < countDataTypes(); ++i)
			hash = hash * 31 + Objects.hashCode(getDataType(i));
		for (int i = 0; i < countDataPaths(); ++i)
			hash = hash * 31 + Objects.hashCode(getDataPath(i));
		for (int i = 0; i < countDataSchemes(); ++i)
			hash = hash * 31 + Objects.hashCode(getDataScheme(i));
		for (int i = 0; i < countDataAuthorities(); ++i)
			hash = hash * 31 + Objects.hashCode(getDataAuthority(i));
		// Scheme-specific parts exist only from KitKat on, so older platforms leave them out here,
		// as equals() does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			for (int i = 0; i < countDataSchemeSpecificParts(); ++i)
				hash = hash * 31 + Objects.hashCode(getDataSchemeSpecificPart(i));
		return hash;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Only another ComparableIntentFilter can be equal, so a plain IntentFilter with the same
		// contents compares unequal.
		if (!(o instanceof ComparableIntentFilter)) return false;
		final IntentFilter f2 = (IntentFilter) o;
		return getPriority() == f2.getPriority()
				&& sameActions(f2) && sameCategories(f2)
				&& sameDataSchemes(f2) && sameDataAuthorities(f2) && sameDataPaths(f2) && sameDataTypes(f2)
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || sameDataSchemeSpecificParts(f2));
	}

	private boolean sameActions(final IntentFilter f2) {
		// Entries are compared index by index, so the same actions in another order make the
		// filters unequal.
		if (countActions() != f2.countActions()) return false;
		for (int i = 0; i < countActions(); ++i)
			if (! Objects.equals(getAction(i), f2.getAction(i))) return false;
		return true;
	}

	private boolean sameCategories(final IntentFilter f2) {
		if (countCategories() != f2.countCategories()) return false;
		for (int i = 0; i < countCategories(); ++i)
			if (! Objects.equals(getCategory(i), f2.getCategory(i))) return false;
		return true;
	}

	private boolean sameDataSchemes(final IntentFilter f2) {
		if (countDataSchemes() != f2.countDataSchemes()) return false;
		for (int i = 0; i < countDataSchemes(); ++i)
			if (! Objects.equals(getDataScheme(i), f2.getDataScheme(i))) return false;
		return true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean sameDataSchemeSpecificParts(final IntentFilter f2) {
		if (countDataSchemeSpecificParts() != f2.countDataSchemeSpecificParts()) return false;
		for (int i = 0; i < countDataSchemeSpecificParts(); ++i)
			if (! matchPatterns(getDataSchemeSpecificPart(i), f2.getDataSchemeSpecificPart(i))) return false;
		return true;
	}

	private boolean sameDataAuthorities(final IntentFilter f2) {
		if (countDataAuthorities() != f2.countDataAuthorities()) return false;
		for (int i = 0; i < countDataAuthorities(); ++i) {
			final AuthorityEntry e1 = getDataAuthority(i);
			final AuthorityEntry e2 = f2.getDataAuthority(i);
			// Both port and host must agree, so ports 80 and 443 on one host differ.
			if (e1.getPort() != e2.getPort() || ! Objects.equals(e1.getHost(), e2.getHost())) return false;
		}
		return true;
	}

	private boolean sameDataPaths(final IntentFilter f2) {
		if (countDataPaths() != f2.countDataPaths()) return false;
		for (int i = 0; i < countDataPaths(); ++i)
			if (! matchPatterns(getDataPath(i), f2.getDataPath(i))) return false;
		return true;
	}

	private boolean sameDataTypes(final IntentFilter f2) {
		if (countDataTypes() != f2.countDataTypes()) return false;
		for (int i = 0; i < countDataTypes(); ++i)
			if (! Objects.equals(getDataType(i), f2.getDataType(i))) return false;
		return true;
	}

	/**
	 * Matchers are compared by match type and pattern string rather than by object, so two
	 * separately built matchers for one pattern are equal.
	 */
	private boolean matchPatterns(final PatternMatcher p1, final PatternMatcher p2) {
		return p1.getType() == p2.getType() && Objects.equals(p1.getPath(), p2.getPath());
	}
}
