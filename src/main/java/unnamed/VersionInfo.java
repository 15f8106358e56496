package unnamed;

// Library internal named only by SharedHelper's unused case 24.
public final class VersionInfo {

    /**
     * Both fields stay null until assigned.
     */
    public String buildVersion;
    public String displayVersion;
}
