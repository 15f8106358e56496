package unnamed;

/** Facts about the device decided once per process. */
public final class AppEnvironment {
    /** Whether the test-harness package is present; null until checked. */
    public static Boolean enterpriseMode;
    /** Whether the device has 1 GB of memory or less; null until checked. */
    public static Boolean lowMemory;
}
