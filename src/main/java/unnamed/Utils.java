package unnamed;

public final class Utils {
    /** What is left of a cast to a type no value here has: only null passes. */
    public static void checkNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }
}
