/*
 * Backs up and restores six shared-preference files, each registered in onCreate with its own file
 * name as the helper key.
 */
package com.rennotix.greenify;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

import lombok.val;

/**
 * Backup and restore service for greenify-ed apps
 *
 */
public class GreenifyBackupAgent extends BackupAgentHelper {

    /**
     * Adding a name here includes that preference file in backups.
     */
    public final String[] backupPrefNames = {
            "greenfied_apps_x", "greenfied_apps", "receipt",
            "analyzer-whitelist", "app.scope", "version.scope"
    };

    @Override public final void onCreate() {
        super.onCreate();
        for (val prefName : backupPrefNames)
            addHelper(prefName, new SharedPreferencesBackupHelper(this, prefName));
    }
}
