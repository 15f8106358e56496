package unnamed;

import android.os.PatternMatcher;

import java.util.Iterator;
import java.util.Objects;

/** Pairwise comparison of two intent-filter parts (either may be null when the filter has none). */
public final class IteratorHelper {
    /**
     * True when both give equal elements in the same order (nulls match) and run out together.
     * Both null is equal, one null is not. Both iterators are used up.
     */
    public static boolean sameElements(Iterator one, Iterator two) {
        if (one == two) return true;
        if (one == null || two == null) return false;
        while (one.hasNext()) if (!two.hasNext() || !Objects.equals(one.next(), two.next())) return false;
        // A shorter side is unequal: [a] against [a, b] is false.
        return !two.hasNext();
    }

    public static boolean samePatterns(Iterator<PatternMatcher> one, Iterator<PatternMatcher> two) {
        if (one == two) return true;
        if (one == null || two == null) return false;
        while (one.hasNext()) {
            if (!two.hasNext()) return false;
            final PatternMatcher a = one.next(), b = two.next();
            // Matchers count as equal when their type and path agree.
            if (a.getType() != b.getType() || !Objects.equals(a.getPath(), b.getPath())) return false;
        }
        return !two.hasNext();
    }
}
