package unnamed;

import java.util.function.Supplier;

/** A function of no argument; as a Supplier it gives invoke(). */
public interface NoArgFunction extends Supplier<Object> {
    Object invoke();

    /**
     * Lets a NoArgFunction be passed wherever a Supplier is expected.
     */
    @Override default Object get() {
        return invoke();
    }
}
