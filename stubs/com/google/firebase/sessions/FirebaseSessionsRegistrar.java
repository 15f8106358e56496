// Stand-in for the Firebase sessions registrar (served as an AAR, com.google.firebase:firebase-sessions; its class lacks the shrunk statics a(), b() the app calls): only the members this app calls; no sessions service here.
package com.google.firebase.sessions;

import unnamed.ComponentLookup;

public final class FirebaseSessionsRegistrar {
    public static Object a(final ComponentLookup lookup) { return null; }
    public static Object b(final ComponentLookup lookup) { return null; }
}
