/*
 * Registers a content provider that sets a static flag when the platform attaches it, then passes
 * the context and provider info on to its base class.
 */
package com.rennotix.adb;

import android.content.Context;
import android.content.pm.ProviderInfo;

import unnamed.BaseShizukuProvider;
import unnamed.Intrinsics;

public final class GreenifyShizukuProvider extends BaseShizukuProvider {

    public static boolean attached;

    public GreenifyShizukuProvider() {
        super(1);
    }

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(info, "info");
        // Set before the base attach runs, so the flag is already true during the base setup.
        attached = true;
        super.attachInfo(context, info);
    }
}
