/*
 * Decides whether app-ops delegation is granted by looking for a marker value in this app's
 * application restrictions, and forwards permission requests to the restrictions provider. The
 * RestrictionsManager lookup and the delegation check are both wrapped in LazyValue. The check
 * reads the manager from the outer instance only when invoked, so construction order does not
 * matter.
 */
package com.rennotix.island;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.PersistableBundle;

import unnamed.LambdaBase;
import unnamed.LazyValue;
import unnamed.NoArgFunction;

/** Checks and requests the app-ops delegation through application restrictions. */
public final class IslandPermission {

	public final Context context;

	public final LazyValue delegationAllowed;

	public final LazyValue restrictionsManager;

    public IslandPermission(final Context context) {
        this.context = context;
        final class DelegationCheck extends LambdaBase implements NoArgFunction {
            public DelegationCheck() {
                super(0);
            }

            @Override public final Object invoke() {
                RestrictionsManager rm = (RestrictionsManager) IslandPermission.this.restrictionsManager.get();
                // A missing manager, restriction bundle or string array all mean delegation is not
                // allowed.
                if (rm == null) return false;
                Bundle restrictions = rm.getApplicationRestrictions();
                if (restrictions == null) return false;
                String[] array = restrictions.getStringArray(RESTRICTION_KEY);
                if (array == null) return false;
                // Any array item equal to the app-ops marker grants delegation, so order and
                // duplicates do not matter.
                for (String item : array) {
                    if (RESTRICTION_VALUE_APP_OPS.equals(item)) return true;
                }
                return false;
            }
        }
        // Created before restrictionsManager is assigned, which works because the check reads that
        // field only when invoked, not here.
        delegationAllowed = new LazyValue<>(new DelegationCheck());
        final class RestrictionsManagerLookup extends LambdaBase implements NoArgFunction {
            public RestrictionsManagerLookup() {
                super(0);
            }

            @Override public final Object invoke() {
                // getSystemService(Class) can return null, which the check above treats as not
                // allowed.
                return (RestrictionsManager) IslandPermission.this.context.getSystemService(RestrictionsManager.class);
            }
        }
        restrictionsManager = new LazyValue<>(new RestrictionsManagerLookup());
    }

    /** Forwards the received request data as a permission request to the restrictions provider. */
    public static final class RequestSender extends BroadcastReceiver {

        @Override public final void onReceive(final Context context, final Intent intent) {
            // The request data is read from the extra stored under a null key.
            final String data = intent.getStringExtra(null);
            final RestrictionsManager rm = context.getSystemService(RestrictionsManager.class);
            if (rm != null) {
                // The request id joins package and data, so "com.example" and "x" give
                // "com.example:x".
                final String id = context.getPackageName() + ":" + data;
                final PersistableBundle request = new PersistableBundle();
                // This key is RestrictionsManager.REQUEST_KEY_DATA; with no manager, no request is
                // sent.
                request.putString("android.request.data", data);
                rm.requestPermission(RESTRICTION_KEY, id, request);
            }
        }
    }
    private static final String RESTRICTION_KEY = "com.rennotix.island.delegation";
    private static final String RESTRICTION_VALUE_APP_OPS = "-island-delegation-app-ops";
}
