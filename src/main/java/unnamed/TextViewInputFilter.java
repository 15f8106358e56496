/*
 * Passes each edit of a TextView through the emoji manager. In load state 1 the inserted range is
 * processed. In states 0 and 3 an InputWatcher is registered as an init callback and the text
 * passes through unchanged, and any other state also leaves it unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/** Input filter that runs text typed into a TextView through the emoji manager */
public final class TextViewInputFilter implements InputFilter {
    public final TextView textView;
    public InputWatcher watcher;

    public TextViewInputFilter(TextView textView) { this.textView = textView; }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        TextView textView = this.textView;
        // Layout editor previews skip emoji work.
        if (textView.isInEditMode()) return source;
        EmojiManager emojiManager = EmojiManager.getInstance();
        switch (emojiManager.getLoadState()) {
            case 1:
                // A null source, or the view's own text being set into an empty field, is passed
                // through untouched.
                if ((dend == 0 && dstart == 0 && dest.length() == 0
                        && source == textView.getText()) || source == null) {
                    break;
                }
                // Only the slice from start to end is processed: start 2 and end 5 on "abcdefg"
                // process "cde".
                if (start != 0 || end != source.length()) {
                    source = source.subSequence(start, end);
                }
                source = emojiManager.process(source, 0, source.length());
                break;
            case 0:
            case 3:
                // The watcher is made once and reused for each later registration.
                if (watcher == null) {
                    watcher = new InputWatcher(textView, this);
                }
                emojiManager.registerInitCallback(watcher);
        }
        return source;
    }
}
