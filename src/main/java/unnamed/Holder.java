/*
 * Exposes one shared Holder instance, created once when the class is initialized.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Holder {
    public static final Holder INSTANCE;

    static {
        Holder holder = new Holder();
        new LinkedHashMap<>();
        INSTANCE = holder;
    }
}
