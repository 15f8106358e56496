package unnamed;

/** The package-checks object NevoInstallClickListener takes hold of before it looks the add-on up. */
public final class PackageChecks {
    /**
     * A single shared instance with no state.
     */
    public static final PackageChecks INSTANCE = new PackageChecks();
}
