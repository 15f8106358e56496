package unnamed;

/** Reads and writes dates of a kind in the given styles (postNotificationFromJson, unused: fields only). */
public final class DateTypeAdapter {
    /**
     * The kind and both styles are kept as given; nothing here checks their range or tests the
     * kind for null.
     */
    public DateTypeAdapter(final DateKind kind, final int dateStyle, final int timeStyle) {
        this.kind = kind;
        this.dateStyle = dateStyle;
        this.timeStyle = timeStyle;
    }

    public final DateKind kind;
    public final int dateStyle;
    public final int timeStyle;
}
