package unnamed;

/** Text of one joined item (the wake-up tracker's exit report); kind 3 is the emoji case SharedHelper does not use. */
public final class TextCallback {

    public TextCallback(final int kind, final String text) {}

    public static CharSequence toText(final Object part) {
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }
}
