package unnamed;

// Library internal (settings app data) named only by SharedHelper's unused case 24.
public final class AppData {

    /**
     * No constructor fills either field; callers set them directly.
     */
    public String appId;
    public VersionInfo versionInfo;
}
