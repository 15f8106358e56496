package unnamed;

import android.content.Context;

import java.util.List;

// Library internal (startup initializer) named only by SharedHelper's unused case 1.
public interface ComponentInitializer {

    /**
     * Makes the component; dependencies lists the initializers to run first.
     */
    Object create(Context context);

    List dependencies();
}
