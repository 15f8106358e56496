// Stand-in for the analytics service's client (served: com.google.firebase:firebase-analytics brings it in the AAR play-services-measurement-api,
// with these members; the build doesn't take it, nor the measurement runtime it hands events to): only the members this app calls;
// events go to the device log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(final Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(final String name, final Bundle params) { Log.i("Analytics", name + " " + params); }

    public void setUserProperty(final String name, final String value) { Log.i("Analytics", "property " + name + "=" + value); }

    public void setCurrentScreen(final Activity activity, final String screenName, final String screenClass) { Log.i("Analytics", "screen " + screenName); }
}
