/*
 * Wraps a LocaleList, passed as an Object and cast on construction, and delegates equality, hash
 * code and text to it.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListWrapper {
    public final LocaleList list;
    public LocaleListWrapper(Object list) { this.list = (LocaleList) list; }
    @Override
    public final boolean equals(Object obj) { return list.equals(((LocaleListWrapper) obj).list); }
    @Override public final int hashCode() { return list.hashCode(); }
    @Override public final String toString() { return list.toString(); }
}
