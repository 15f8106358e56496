package unnamed;

/** Text of one joined item (the wake-up tracker's exit report); kind 3 is the emoji case SharedHelper does not use. */
public final class TextCallback implements EmojiProcessCallback {

    public TextCallback(final int kind, final String text) {}

    /**
     * Returning true keeps processing going; nothing is collected, so getResult is always null.
     */
    @Override public boolean handleEmoji(final CharSequence text, final int start, final int end, final EmojiMetadata metadata) { return true; }
    @Override public Object getResult() { return null; }

    public static CharSequence toText(final Object part) {
        // Anything else, null included, becomes its string form, e.g. "null".
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }
}
