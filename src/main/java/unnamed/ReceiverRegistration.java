/*
 * Records a receiver, named by a component class or by intent filters, on top of BaseRecord's
 * fields. The constructor rejects a record with neither, a null processor, and malformed senders.
 * equals compares the base part through sameAs, then processor, package, class and filters, and
 * ignores sender. hashCode uses only processor, package, class and filter count, which equal
 * objects always share.
 */
package unnamed;

import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/** A {@link BaseRecord} for a receiver given by a component class or intent filters. */
public final class ReceiverRegistration extends BaseRecord {
    public final ComponentType    processor;
    public final String           packageName;
    public final String           className;  // if null, filters must not be empty
    public final String           sender;     // can be null
    public final ImmutableList    filters;

    public ReceiverRegistration(long id,
                                String auth,
                                String owner,
                                long recvId,
                                String tmstmp,
                                ComponentType processor,
                                String packageName,
                                String className,
                                String sender,
                                ArrayList<IntentFilter> filters) {
        super(id, auth, owner, recvId, tmstmp);
        // filters is read only when className is null; a record with a class name may have an
        // empty filter list.
        if ((className == null) && filters.isEmpty()) {
            throw new IllegalArgumentException("Either component class or intent-filters must be specified");
        }
        this.processor = Objects.requireNonNull(processor);
        this.packageName = packageName;
        this.className = className;
        // A null sender stays null. Otherwise it must be one of the three keywords or hold a dot
        // after its first character: "a.b" passes, ".b" fails because indexOf returns 0, and "ab"
        // fails.
        if (sender == null) {
            this.sender = null;
        }
        else if (sender.isEmpty()) {
            throw new IllegalArgumentException("Empty sender is invalid");
        }
        else if ("other-app".equals(sender)  ||
                 "other".equals(sender)      ||
                 "any".equals(sender)        ||
                 sender.indexOf('.') > 0) {
            this.sender = sender;
        }
        else {
            throw new IllegalArgumentException("Invalid sender: " + sender);
        }
        this.filters = ImmutableList.copyOfCollection(filters);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        ReceiverRegistration that = (ReceiverRegistration) o;
        if (!sameAs(that)) {
            return false;
        }
        // Processors are compared by reference.
        if (this.processor != that.processor) {
            return false;
        }
        if (!Equality.equal(this.packageName, that.packageName)) {
            return false;
        }
        if (!Equality.equal(this.className, that.className)) {
            return false;
        }
        // do not care much about the sender
        if (this.filters.size() != that.filters.size()) {
            return false;
        }
        // every filter must have an equal filter on the other side
        for (IntentFilter filter : (Collection<IntentFilter>) this.filters) {
            boolean found = false;
            // The inner search is linear in that's filters, so a comparison costs up to size
            // squared calls to areFiltersEqual, and filter order in either list does not matter.
            for (IntentFilter other : (Collection<IntentFilter>) that.filters) {
                if (areFiltersEqual(filter, other)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = processor.hashCode();
        result = (31 * result) + (packageName != null ? packageName.hashCode() : 0);
        result = (31 * result) + (className != null ? className.hashCode() : 0);
        result = (31 * result) + filters.size();
        return result;
    }

    private static boolean areFiltersEqual(IntentFilter one, IntentFilter two) {
        // Returns false at the first differing component; scheme-specific parts and paths are
        // compared as patterns through samePatterns, the rest as plain elements.
        if (!IteratorHelper.sameElements(one.actionsIterator(), two.actionsIterator())) {
            return false;
        }
        if (!IteratorHelper.sameElements(one.categoriesIterator(), two.categoriesIterator())) {
            return false;
        }
        if (!IteratorHelper.sameElements(one.typesIterator(), two.typesIterator())) {
            return false;
        }
        if (!IteratorHelper.sameElements(one.schemesIterator(), two.schemesIterator())) {
            return false;
        }
        if (!IteratorHelper.samePatterns(one.schemeSpecificPartsIterator(),
                                         two.schemeSpecificPartsIterator())) {
            return false;
        }
        if (!areAuthoritiesEqual(one.authoritiesIterator(), two.authoritiesIterator())) {
            return false;
        }
        if (!IteratorHelper.samePatterns(one.pathsIterator(), two.pathsIterator())) {
            return false;
        }
        return true;
    }

    private static boolean areAuthoritiesEqual(Iterator<IntentFilter.AuthorityEntry> one,
                                               Iterator<IntentFilter.AuthorityEntry> two) {
        // Two null iterators count as equal through the identity check; exactly one null means
        // unequal.
        if (one == two) {
            return true;
        }
        if ((one == null) || (two == null)) {
            return false;
        }
        // Entries are paired by position, so the same authorities in another order compare
        // unequal.
        while (one.hasNext()) {
            if (!two.hasNext()) {
                return false;
            }
            IntentFilter.AuthorityEntry a1 = one.next();
            IntentFilter.AuthorityEntry a2 = two.next();
            if (a1 != a2) {
                if ((a1 == null) || (a2 == null)) {
                    return false;
                }
                String host1 = a1.getHost();
                String host2 = a2.getHost();
                // Hosts match when both are null or are equal strings; ports must be the same int.
                if (((host1 != host2) && ((host1 == null) || !host1.equals(host2)))
                        || (a1.getPort() != a2.getPort())) {
                    return false;
                }
            }
        }
        // Example: [h:80] against [h:80, g:81] leaves the loop after one pair while two still
        // holds an entry, so the result is false.
        return !two.hasNext();
    }
}
