package unnamed;

// Library internal (parameter null check) named only by SharedHelper's unused case 16.
public final class ParamChecks {

    /**
     * The exception message is the given name alone, with nothing added.
     */
    public static void checkNotNull(final Object value, final String name) {
        if (value == null) throw new NullPointerException(name);
    }
}
