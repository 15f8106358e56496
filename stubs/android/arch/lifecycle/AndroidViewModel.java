// Stand-in for the legacy lifecycle AndroidViewModel (not served by Maven Central): only the members this app calls.
package android.arch.lifecycle;

import android.app.Application;

public class AndroidViewModel {
    private final Application application;

    public AndroidViewModel(final Application application) { this.application = application; }

    public Application getApplication() { return application; }
}
