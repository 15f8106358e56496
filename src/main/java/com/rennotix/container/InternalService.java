/*
 * Resolves a requested service type to a concrete service class from a fixed table, and supplies
 * base classes for job and intent services. findServiceClass scans serviceClasses in declaration
 * order and returns the first entry assignable to the requested type.
 */
package com.rennotix.container;

import android.app.IntentService;
import android.app.job.JobService;
import android.content.pm.PackageManager;

import unnamed.FirstSlotService;
import unnamed.FourthSlotService;
import unnamed.SecondSlotService;
import unnamed.SlotServices;
import unnamed.ThirdSlotService;

public final class InternalService {

    static public <T> Class<? extends T> findServiceClass(final Class<T> service) {
        for (final Class service_class : serviceClasses)
            if (service.isAssignableFrom(service_class)) //noinspection unchecked
                return service_class;
        // Reached when no table entry is a subtype of the requested class.
        throw new IllegalArgumentException("Invalid service class: " + service.getCanonicalName());
    }

    abstract public static class BaseJobService extends JobService {
        public BaseJobService() {
            getClass().getSuperclass().getSimpleName();
        }
        @Deprecated @Override public final PackageManager getPackageManager() { return super.getPackageManager(); }
    }

    abstract public static class BaseIntentService extends IntentService {
        public <T extends BaseIntentService> BaseIntentService(final Class<T> service) {
            // IntentService uses this name for its worker thread, so each subclass gets a thread
            // named after the class passed in.
            super("Internal." + service.getSimpleName());
            service.getSimpleName();
        }
    }

    public static class _1 extends FirstSlotService {}
    public static class _2 extends SecondSlotService {}
    public static class _3 extends ThirdSlotService {}
    public static class _4 extends FourthSlotService {}
    public static class _6 extends SlotServices.SixthSlotService {}
    public static class _7 extends SlotServices.SeventhSlotService {}

    /**
     * Order matters: if several entries share a supertype, findServiceClass returns the earliest
     * one.
     */
    public static final Class[] serviceClasses = new Class[] {
            _1.class, _2.class, _3.class, _4.class, _6.class, _7.class};
}
