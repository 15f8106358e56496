package unnamed;

/** The java.sql date types, where the platform has them (postNotificationFromJson, unused). */
public final class SqlDateTypes {
    /**
     * Always true here, since java.sql is referenced directly below.
     */
    public static final boolean SUPPORTED = true;
    public static final DateKind TIMESTAMP = new DateKind(java.sql.Timestamp.class);
    public static final DateKind DATE = new DateKind(java.sql.Date.class);
}
