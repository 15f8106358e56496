/*
 * Reads package URIs and a flag from each incoming intent on the IntentService worker thread and
 * passes them to AppFreezer.freeze; a missing or empty list does nothing.
 */
package com.rennotix.greenify;

import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import unnamed.AppFreezer;

public class IslandFreezeService extends IntentService {

    private static final String TAG = IslandFreezeService.class.getSimpleName();

    public IslandFreezeService() {
        // The name given to the superclass names the worker thread.
        super("IslandFreezeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        ArrayList<Uri> pkgUris = intent.getParcelableArrayListExtra("pkgUris");
        // A missing extra becomes an empty list, so the size check below skips all work.
        if (pkgUris == null) {
            pkgUris = new ArrayList<>();
        }
        // The flag defaults to true when the intent lacks this extra.
        boolean ignoreState = intent.getBooleanExtra("igoreState", true);
        if (pkgUris != null && pkgUris.size() > 0) {
            try {
                // A one-element list goes to the single-Uri overload; two or more go to the list
                // overload.
                if (pkgUris.size() == 1) {
                    AppFreezer.freeze(this, pkgUris.get(0), ignoreState);
                } else {
                    AppFreezer.freeze(this, pkgUris, ignoreState);
                }

            } catch (ActivityNotFoundException e) {
                // No activity handles the freeze request; ignored.
            }
        }
    }
}
