/*
 * Static helpers that reach the ExtraFields of a LiteMessage and size or write them.
 */
package unnamed;

public final class FieldAccessors {
    public static int sizeOf(final ExtraFields fields) {
        return fields.computeSize();
    }

    public static ExtraFields getHolder(final Object o) {
        // Any object that is not a LiteMessage fails here with ClassCastException.
        return ((LiteMessage) o).extraFields;
    }

    public static void attachTo(final ExtraFields fields, final Callback2 callback2) {
        fields.writeTo(callback2);
    }
}
