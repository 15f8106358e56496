/*
 * Forwards every listener, menu, lifecycle, view-model, saved-state and view call to one host
 * activity. It keeps no listener state of its own: add and remove calls both go to the host, so
 * they must be matched there. Its own state is a Handler and a helper registry made at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class ActivityDelegate extends AppUtils implements ConfigurationChangeSource, MultiWindowModeSource, PictureInPictureModeSource, TrimMemorySource, ViewModelOwner, ContextAvailabilitySource, PermissionCodeSource, AppDetailsProvider, MenuProviderHost, LifecycleSource {
    public final DumpPermissionActivity host;
    public final HelperRegistry helperRegistry;
    public final Activity activity;
    public final Context context;
    public final Handler handler;

    public ActivityDelegate(final DumpPermissionActivity host) {
        this.host = host;
        // The no-argument Handler binds to the constructing thread's Looper, so the delegate must
        // be built on a thread that has one.
        this.handler = new Handler();
        this.helperRegistry = new HelperRegistry();
        // activity and context are the same object as host, so all three fields refer to one
        // activity.
        this.activity = host;
        this.context = host;
    }

    public final void addOnConfigurationChangedListener(ConfigurationListener listener) {
        this.host.addOnConfigurationChangedListener(listener);
    }

    public final void addOnContextAvailableListener(EventListener listener) {
        this.host.addOnContextAvailableListener(listener);
    }

    public final void removeOnContextAvailableListener(EventListener listener) {
        this.host.removeOnContextAvailableListener(listener);
    }

    public final void addOnMenuProvider(EventListener listener) {
        this.host.addOnMenuProvider(listener);
    }

    public final void addOnRequestPermissionCodeChangedListener(PermissionListener listener) {
        this.host.addOnRequestPermissionCodeChangedListener(listener);
    }

    public final void removeMenuProvider(EventListener listener) {
        this.host.removeMenuProvider(listener);
    }

    public final void addOnTrimMemoryListener(EventListener listener) {
        this.host.addOnTrimMemoryListener(listener);
    }

    public final void addOnPictureInPictureModeChangedListener(EventListener listener) {
        this.host.addOnPictureInPictureModeChangedListener(listener);
    }

    public final void addOnMultiWindowModeChangedListener(EventListener listener) {
        this.host.addOnMultiWindowModeChangedListener(listener);
    }

    @Override
    public final void onAttach() {
        this.host.getClass();
    }

    @Override
    public final LifecycleHandle getLifecycle() {
        // The holder's value is cast without a check, so it must already hold a LifecycleHandle
        // when this is called.
        return (LifecycleHandle) this.host.lifecycleHolder.value;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.host.getViewModelStore();
    }

    @Override
    public final SavedStateStore getSavedStateRegistry() {
        return this.host.savedStateRegistry;
    }

    @Override
    public final View findViewById(int id) {
        return this.host.findViewById(id);
    }

    @Override
    public final boolean hasWindow() {
        Window window = this.host.getWindow();
        // True only when the window exists and its decor view already exists; peekDecorView does
        // not create the decor view, so asking never builds the view hierarchy.
        return window != null && window.peekDecorView() != null;
    }

    public final void removeOnRequestPermissionCodeChangedListener(PermissionListener listener) {
        this.host.removeOnRequestPermissionCodeChangedListener(listener);
    }
}
