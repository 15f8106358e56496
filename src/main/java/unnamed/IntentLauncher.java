package unnamed;

import android.content.Intent;

public interface IntentLauncher {
    void launch();

    /**
     * The form that takes the intent to launch.
     */
    void launch(Intent input);
}
