/*
 * Provides null-tolerant, element-by-element equality checks for string and PatternMatcher
 * iterators, a helper that builds an IntentFilter from a list of actions, and an IntentFilter
 * subclass that survives parceling. The equality helpers advance both iterators as they walk them,
 * so each comparison needs fresh iterators.
 */
package com.rennotix.android.content;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PatternMatcher;

import java.util.Iterator;

@SuppressWarnings("All")
public final class IntentFilters {

    /**
     * Two sequences are equal only when they have the same length and each pair matches, with null
     * equal only to null; for example [a, null] against [a, null] is true, while [a] against [a,
     * b] fails at the final hasNext check.
     */
    public static boolean equalStrings(final Iterator<String> it1, final Iterator<String> it2) {
        if (it1 == it2) return true;
        if (it1 == null || it2 == null) return false;
        while (it1.hasNext()) {
            if (! it2.hasNext()) return false;
            final String s1 = it1.next(), s2 = it2.next();
            if (! (s1 == s2 || (s1 != null && s1.equals(s2)))) return false; }
        return ! it2.hasNext();
    }

    public static boolean equalPatternMatchers(final Iterator<PatternMatcher> pit1, final Iterator<PatternMatcher> pit2) {
        if (pit1 == pit2) return true;
        if (pit1 == null || pit2 == null) return false;
        while (pit1.hasNext()) {
            if (! pit2.hasNext()) return false;
            final PatternMatcher p1 = pit1.next(), p2 = pit2.next();
            if (p1 == p2) continue;
            // Matchers are compared by type and path, so two distinct objects built from the same
            // pattern and type count as equal.
            if (p1 == null || p2 == null || p1.getType() != p2.getType()) return false;
            final String path1 = p1.getPath(), path2 = p2.getPath();
            if (! (path1 == path2 || (path1 != null && path1.equals(path2)))) return false; }
        return ! pit2.hasNext();
    }

    public static FluentIntentFilter createWithActions(final String... actions) {
        final FluentIntentFilter filter = new FluentIntentFilter();
        for (final String action : actions) filter.addAction(action);
        return filter;
    }

    public static class FluentIntentFilter extends IntentFilter {
        public FluentIntentFilter() {}
        public FluentIntentFilter(final IntentFilter filter) { super(filter); }
        public static final Parcelable.Creator<FluentIntentFilter> CREATOR = new Creator<FluentIntentFilter>() {
            @Override public FluentIntentFilter createFromParcel(final Parcel p) {
                // The parent creator reads a plain IntentFilter, which is then copied through the
                // copy constructor so the result is this subclass.
                return new FluentIntentFilter(IntentFilter.CREATOR.createFromParcel(p));
            }
            @Override public FluentIntentFilter[] newArray(final int size) { return new FluentIntentFilter[size]; }
        };
    }
}
