package unnamed;

import android.content.Context;
import android.view.Menu;

/** A menu shown for a model: the model prepares the inflated menu and keeps it while shown. */
public final class OptionsMenu {

    /**
     * Both calls receive the menu that is shown for the model.
     */
    public interface Handler {
        void onPrepareMenu(Context context, Menu menu);
        void onMenuChanged(Menu menu);
    }
}
