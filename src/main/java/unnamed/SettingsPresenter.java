package unnamed;

import android.content.SharedPreferences;

/** Holds the pending edit of a settings dialog, applied on confirm (DialogClickListener kind 4). */
public final class SettingsPresenter {
    /**
     * Null until an edit is pending. Changes only take effect once the editor is applied or
     * committed.
     */
    public SharedPreferences.Editor controller;
}
