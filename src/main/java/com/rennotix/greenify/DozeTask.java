/*
 * Runs when the doze alarm fires and pushes the device into idle, choosing a path by privilege.
 * With system privilege, or a usable shell holding DEVICE_POWER, it rechecks that the screen is
 * off, optionally restricts sensors, forces deviceidle into idle, restores sensors, then issues
 * deviceidle enable, logging an event when either dumpsys step reports failure. Otherwise it hands
 * off to a background task chosen by the doze-on-the-go setting.
 */
package com.rennotix.greenify;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.Display;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AlarmScheduler;
import unnamed.DozeOnTheGoTask;
import unnamed.DozeShell;
import unnamed.DumpsysCommand;
import unnamed.EnableOutputHandler;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.ForceIdleOutputHandler;
import unnamed.ForcedDoze;
import unnamed.LoggerProvider;
import unnamed.OutputReader;
import unnamed.PermissionChecker;
import unnamed.ScreenState;
import unnamed.ServiceLookup;
import unnamed.ServiceShell;
import unnamed.StepIdleTask;
import unnamed.SystemPrivilege;

public final class DozeTask extends AlarmScheduler.Task {
    public final DozeService dozeService;
    private static final String DOZE_ON_THE_GO = "doze_on_the_go";   // the settings key of "Doze on the go"

    public DozeTask(final DozeService service, final AlarmScheduler scheduler) {
        // Qualified super call needed because Task is an inner class of AlarmScheduler and must be
        // bound to the scheduler instance.
        scheduler.super();
        this.dozeService = service;
    }

    @Override public void run() {
        final boolean privileged = SystemPrivilege.isHeld();
        if (privileged || (DozeShell.isAvailable(dozeService) && PermissionChecker.check(dozeService, "android.permission.DEVICE_POWER") == PackageManager.PERMISSION_GRANTED)) {
            if (! ScreenState.isScreenOn(dozeService) && dozeService.displayHelper.displayManager.getDisplay(0).getState() != Display.STATE_ON) {
                final boolean use_sensor_restriction = dozeService.settings.getBoolean(DOZE_ON_THE_GO, true);
                // Sensor restriction happens only when the setting, which defaults to true, allows
                // it and system privilege is held; otherwise recovery stays null and the restrict
                // and enable calls are skipped.
                final ServiceShell recovery = use_sensor_restriction && privileged ? new ServiceShell(ServiceLookup.get("sensorservice")) : null;
                final ServiceShell root = privileged ? new ServiceShell(ServiceLookup.get("deviceidle")) : null;
                try {
                    if (recovery != null) DozeShell.exec(recovery, "restrict", "null");
                    if (! new DumpsysCommand(root, "deviceidle", new String[] { "force-idle" }).run(new OutputReader(new ArrayList<>(), new ForceIdleOutputHandler(root))))
                        { final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "doze_prepare_failure"); event.putString("item_category", "dump"); event.send(); } }
                catch (final IOException ignored) {
                } catch (final UnsupportedOperationException ignored) {
                    // The finally block still re-enables sensors before this return, but the later
                    // deviceidle enable step is skipped.
                    return;
                } finally {
                    // Runs whether force-idle succeeded or threw, so the sensorservice enable call
                    // follows every restrict attempt.
                    if (recovery != null) try { DozeShell.exec(recovery, "enable"); } catch (final RuntimeException e) { ((EventLogger) LoggerProvider.get()).logException("Failed to recover from silence", e); }
                }

                try {
                    if (! new DumpsysCommand(root, "deviceidle", new String[] { "enable" }).run(new OutputReader(new ArrayList<>(), new EnableOutputHandler())))
                        { final EventBuilder event = new EventBuilder((EventLogger) LoggerProvider.get(), "doze_finish_failure"); event.putString("item_category", "dump"); event.send(); } }
                catch (final IOException ignored) {}
            }
        } else if (! ForcedDoze.isForcedDozeUnsupported(dozeService)) {
            if (dozeService.settings.getBoolean(DOZE_ON_THE_GO, true))
                AsyncTask.execute(new DozeOnTheGoTask());
            else
                AsyncTask.execute(new StepIdleTask(0));
        }
    }
}
