package unnamed;

/** Shared mirrors of the hidden-API lookups. */
public final class Mirrors {
    public static MirrorCallbacks callbacks;
    /**
     * Built at class load; a missing class is reported, not thrown.
     */
    public static final MirrorFactory packageManager = new MirrorFactory(2, "android.content.pm.IPackageManager", false);
}
