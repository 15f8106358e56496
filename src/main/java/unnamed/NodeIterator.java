/*
 * Iterates tree nodes from a start node to an end node inclusive, following next links for
 * direction 0 and previous links otherwise. The observer callback keeps the cursor valid when
 * nodes are removed during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends TreeNodeObserver implements Iterator {

    public final int direction;
    public TreeNode end;
    public TreeNode next;

    public NodeIterator(TreeNode treeNode, TreeNode treeNode2, int direction) {
        super();
        this.direction = direction;
        this.end = treeNode2;
        this.next = treeNode;
    }

    @Override
    public final void onRemoved(TreeNode treeNode) {
        TreeNode f = null;
        // Removing the only remaining node ends iteration.
        if (this.end == treeNode && treeNode == this.next) {
            this.next = null;
            this.end = null;
        }
        // A removed end moves one step back against the direction, so the node before it becomes
        // the last one returned.
        if (this.end == treeNode) {
            this.end = backward(treeNode);
        }
        // A removed cursor advances through the removed node's own link; for example with A, B, C,
        // next at A and end at C, removing A makes next B.
        if (this.next == treeNode) {
            this.next = this.next == this.end || this.end == null ? f : forward(this.next);
        }
    }

    // Steps against the iteration direction
    public final TreeNode backward(TreeNode treeNode) {
        switch (this.direction) {
            case 0:
                return treeNode.previous;
            default:
                return treeNode.next;
        }
    }

    // Steps along the iteration direction
    public final TreeNode forward(TreeNode treeNode) {
        switch (this.direction) {
            case 0:
                return treeNode.next;
            default:
                return treeNode.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        Object obj = this.next;
        // Iteration stops after returning the end node, or after a single node when end is null.
        this.next = obj == this.end || this.end == null ? null : forward((TreeNode) obj);
        return obj;
    }
}
