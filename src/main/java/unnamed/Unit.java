/*
 * Singleton marker value returned where a call produces no data, printed as "kotlin.Unit".
 */
package unnamed;

public final class Unit {
    public static final Unit INSTANCE;

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }

    static {
        INSTANCE = new Unit();
    }
}
