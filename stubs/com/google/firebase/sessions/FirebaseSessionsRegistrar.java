// Stand-in for the Firebase sessions registrar (served as an AAR, com.google.firebase:firebase-sessions; its class doesn't fit: the app calls its
// component factories as the statics a() and b(), which the served class has only as private lambdas, getComponents$lambda$0 and on, and which is which
// can't be told, so they keep the shrunk names): only the members this app calls; no sessions service here.
package com.google.firebase.sessions;

import unnamed.ComponentLookup;

/**
 * Both factories ignore the lookup and return null, unlike the real registrar, whose factories
 * build session components.
 */
public final class FirebaseSessionsRegistrar {
    public static Object a(final ComponentLookup lookup) { return null; }
    public static Object b(final ComponentLookup lookup) { return null; }
}
