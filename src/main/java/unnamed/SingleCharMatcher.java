/*
 * Matches exactly one character, and prints that character as a Unicode escape inside a matcher
 * description.
 */
package unnamed;

public final class SingleCharMatcher extends Equality {
    public final char character;

    public SingleCharMatcher(char c) {
        this.character = c;
    }

    @Override
    public final String toString() {
        char[] cArr = {'\\', 'u', 0, 0, 0, 0};
        char c = this.character;
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        return StringUtils.joinThree("CharMatcher.is('", String.copyValueOf(cArr), "')");
    }

    @Override
    public final boolean matches(char c) {
        return c == this.character;
    }
}
