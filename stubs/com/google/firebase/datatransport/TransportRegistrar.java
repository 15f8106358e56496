// Stand-in for the Firebase transport registrar (served as an AAR, com.google.firebase:firebase-datatransport; its class doesn't fit: the app calls its
// component factories as the statics a(), b(), c(), which the served class has only as private lambdas, lambda$getComponents$0 to 2, and which is which
// can't be told, so they keep the shrunk names): only the members this app calls; no transport service here.
package com.google.firebase.datatransport;

import unnamed.ComponentLookup;

/**
 * Each factory ignores its lookup and returns null, where the real registrar's factories return
 * transport factories.
 */
public final class TransportRegistrar {
    public static Object a(final ComponentLookup lookup) { return null; }
    public static Object b(final ComponentLookup lookup) { return null; }
    public static Object c(final ComponentLookup lookup) { return null; }
}
