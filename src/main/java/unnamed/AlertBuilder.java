/*
 * AlertDialog.Builder subclass that only passes the context and theme to its superclass.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertBuilder extends AlertDialog.Builder {


    public AlertBuilder(Context context, int theme) {
        super(context, theme);
    }


}
