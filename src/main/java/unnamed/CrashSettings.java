package unnamed;

/** The crash-reporting settings in force when a crash is written. */
public final class CrashSettings {
    /**
     * Defaults to true, so crashes are logged unless collection is turned off.
     */
    public boolean collectReports = true;
}
