/*
 * Base IntentService naming its worker "Internal." followed by the given class's simple name.
 */
package unnamed;

import android.app.IntentService;

public abstract class InternalService extends IntentService {
    public InternalService(Class type) {
        super("Internal." + type.getSimpleName());
        type.getSimpleName();
    }
}
