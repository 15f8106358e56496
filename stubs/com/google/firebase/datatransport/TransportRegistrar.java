// Stand-in for the Firebase transport registrar (served as an AAR, com.google.firebase:firebase-datatransport; its class lacks the shrunk statics a(), b(), c() the app calls): only the members this app calls; no transport service here.
package com.google.firebase.datatransport;

import unnamed.ComponentLookup;

public final class TransportRegistrar {
    public static Object a(final ComponentLookup lookup) { return null; }
    public static Object b(final ComponentLookup lookup) { return null; }
    public static Object c(final ComponentLookup lookup) { return null; }
}
