package unnamed;

public final class Texts {
    public static String joinStrings(String s1, String s2) {
        // Throws on a null s1 or s2.
        return s1.concat(s2);
    }

    public static String concat(final String... parts) {
        // A null part appears as "null".
        return String.join("", parts);
    }
}
