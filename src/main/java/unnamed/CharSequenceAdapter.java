package unnamed;

/** A JSON adapter postNotificationFromJson (unused) registers for CharSequence. */
public final class CharSequenceAdapter {
    /**
     * kind is stored only; nothing here reads it.
     */
    public CharSequenceAdapter(final int kind) { this.kind = kind; }

    public final int kind;
}
