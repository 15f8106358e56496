package com.rennotix.greenify;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class GreenifyApplication extends Application {

    /**
     * Built when the class loads; post and postDelayed always run on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Thread mainThread = Looper.getMainLooper().getThread();
    public static GreenifyApplication instance;

    /**
     * Set at construction, before onCreate; launchTime follows super.onCreate. Both count time
     * asleep.
     */
    public final long creationTime = SystemClock.elapsedRealtime();
    public long launchTime;

    public static GreenifyApplication getInstance() { return instance; }

    public static boolean post(final Runnable runnable) { return handler.post(runnable); }

    public static boolean postDelayed(final Runnable runnable, final long delay) { return handler.postDelayed(runnable, delay); }

    @Override public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this runs.
        instance = this;
        launchTime = SystemClock.elapsedRealtime();
    }
}
