package unnamed;

/** The stored source of a wake-up: recordWake writes a missing source as "null". */
public final class WakeSource {

    public static String parse(final String value) {
        return "null".equals(value) ? null : value;
    }
}
