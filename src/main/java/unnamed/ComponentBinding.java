/*
 * Holds a component name together with its binder, both fixed at construction and stored without
 * null checks.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

/** Pairs a component name with its binder. */
public final class ComponentBinding {
    public final ComponentName component;
    public final IBinder       binder;

    public ComponentBinding(ComponentName component, IBinder binder) {
        this.component = component;
        this.binder = binder;
    }
}
