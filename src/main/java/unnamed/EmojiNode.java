package unnamed;

import android.util.SparseArray;

// Library internal (emoji trie node) named only by SharedHelper's unused case 11.
public final class EmojiNode {
    public SparseArray children;
    public EmojiMetadata data;
}
