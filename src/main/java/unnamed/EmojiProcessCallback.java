package unnamed;

// Library internal (emoji processing) named only by SharedHelper's unused case 11.
public interface EmojiProcessCallback {

    boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
