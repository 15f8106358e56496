// Stand-in for the Firebase transport registrar (not served by any registry): only the members this app calls; no transport service here.
package com.google.firebase.datatransport;

import unnamed.ComponentLookup;

public final class TransportRegistrar {
    public static Object a(final ComponentLookup lookup) { return null; }
    public static Object b(final ComponentLookup lookup) { return null; }
    public static Object c(final ComponentLookup lookup) { return null; }
}
