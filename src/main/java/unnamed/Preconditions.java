package unnamed;

import java.util.List;

// Library internal (task helpers) named only by SharedHelper's unused prepare.
public final class Preconditions {
    public static PendingTask forResult(final Object result) { return new PendingTask(); }
    public static PendingTask whenAll(final List tasks) { return new PendingTask(); }

    /** A rule condition: the sender is not the system. */
    public static void writeOther(final org.xmlpull.v1.XmlSerializer serializer) throws java.io.IOException {
        // Writes <not><sender type="system"/></not>, closing tags in the reverse order of opening.
        serializer.startTag(null, "not").startTag(null, "sender").attribute(null, "type", "system").endTag(null, "sender").endTag(null, "not");
    }

    /** A rule condition: the sender is not the receiving app itself. */
    public static void writeOtherApp(final org.xmlpull.v1.XmlSerializer serializer) throws java.io.IOException {
        // Same shape as writeOther, with type "userId".
        serializer.startTag(null, "not").startTag(null, "sender").attribute(null, "type", "userId").endTag(null, "sender").endTag(null, "not");
    }
}
