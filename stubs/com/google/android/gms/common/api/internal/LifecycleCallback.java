// Stand-in for play-services-base (not served by any registry): the base DialogLifecycleCallback extends; no member is called.
package com.google.android.gms.common.api.internal;

public abstract class LifecycleCallback {
}
