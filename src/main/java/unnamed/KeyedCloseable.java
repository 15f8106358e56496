/*
 * Closeable key holder whose static initializer passes KEY to a not-null check.
 */
package unnamed;

import java.io.Closeable;

public abstract class KeyedCloseable extends BaseKeyHolderBase implements Closeable {

    static { Intrinsics.checkParameterNotNull(KEY, "baseKey"); }
}
