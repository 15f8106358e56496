package unnamed;

/** What keeps an app running (AppDetails.binding): a foreground service, or a system binding with its settings action. */
public final class RunningApps {
    /**
     * A null settings action marks the foreground-service case.
     */
    public static final RunningApps FOREGROUND = new RunningApps(null);

    public RunningApps(final String settingsAction) { this.settingsAction = settingsAction; }

    public final String settingsAction;
}
