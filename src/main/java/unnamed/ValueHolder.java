/*
 * Serializable mutable box around one object, whose toString shows the held value, or "null" when
 * it holds none.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
    public Object value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}
