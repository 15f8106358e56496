package unnamed;

/** The date type a DateTypeAdapter makes (postNotificationFromJson, unused). */
public class DateKind {
    public DateKind(final Class type) { this.type = type; }

    /**
     * One shared java.util.Date kind, created when the class loads.
     */
    public static final DefaultDateKind DEFAULT = new DefaultDateKind();

    public final Class type;
}
