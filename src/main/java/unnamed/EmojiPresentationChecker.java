/*
 * Decides whether the emoji sequence reached in a tree of EmojiNode should use emoji presentation.
 * It checks the current node's metadata, then the last code point, then a default-style setting
 * with an exception list. reset restores state, node and depth but leaves lastCodepoint and
 * lastNode as they were.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmojiPresentationChecker {
    public EmojiNode lastNode;
    public int lastCodepoint;
    public int depth;
    public int state = 1;
    public final EmojiNode rootNode;
    public EmojiNode currentNode;
    public final boolean useEmojiAsDefaultStyle;
    public final int[] emojiAsDefaultStyleExceptions;

    public EmojiPresentationChecker(EmojiNode rootNode, boolean useEmojiAsDefaultStyle, int[] emojiAsDefaultStyleExceptions) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
        this.useEmojiAsDefaultStyle = useEmojiAsDefaultStyle;
        this.emojiAsDefaultStyleExceptions = emojiAsDefaultStyleExceptions;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.depth = 0;
    }

    public final boolean shouldUseEmojiPresentation() {
        MetadataItem metadata = this.currentNode.data.getMetadataItem();
        int offset = metadata.fieldOffset(6);
        // A field offset of 0 means the metadata lacks this field, so only a present, non-zero
        // byte forces emoji presentation.
        if (offset != 0 && ((ByteBuffer) metadata.buffer).get(offset + metadata.position) != 0) {
            return true;
        }
        // U+FE0F selects the emoji presentation
        if (this.lastCodepoint == 65039) {
            return true;
        }
        if (this.useEmojiAsDefaultStyle) {
            int[] exceptions = this.emojiAsDefaultStyleExceptions;
            if (exceptions == null) {
                return true;
            }
            // binarySearch needs the exceptions sorted ascending. For example, with {10, 20}, code
            // point 15 is absent and gives true, while 20 is found and gives false.
            if (Arrays.binarySearch(exceptions, this.currentNode.data.getCodepointAt(0)) < 0) {
                return true;
            }
        }
        return false;
    }
}
