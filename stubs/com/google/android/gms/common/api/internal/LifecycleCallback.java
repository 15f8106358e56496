// Stand-in for play-services-basement's LifecycleCallback: the base DialogLifecycleCallback extends; no member is called. The
// basement AAR is served, but it stays: the served class's one constructor takes a LifecycleFragment, and
// DialogLifecycleCallback's implicit constructor calls a no-argument one.
package com.google.android.gms.common.api.internal;

public abstract class LifecycleCallback {
}
