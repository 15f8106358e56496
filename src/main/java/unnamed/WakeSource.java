package unnamed;

/** The stored source of a wake-up (the event log's start type; recordWake writes a missing one as "null") as a WakeupEvent type. */
public final class WakeSource {

    /**
     * Unknown strings, the stored "null" included, give 9. A null value throws, since a String
     * switch calls hashCode.
     */
    public static int parse(final String value) {
        switch (value) {
            case "activity": return 2;
            case "service": return 3;
            case "content provider": return 4;
            case "backup": return 5;
            case "broadcast": return 6;
            case "direct": return 7;
            // Case matters: "gcm" falls through to 9.
            case "GCM": return 8;
            default: return 9;
        }
    }
}
