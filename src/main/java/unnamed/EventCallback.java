package unnamed;

import android.os.Bundle;

/** Told of an event with its origin and parameters. */
public interface EventCallback {
    void onEvent(String origin, Bundle params);
}
