/*
 * Plain mutable holder for a handler, name, closed flag, queue, pending map and count, starting
 * with no handler, not closed, empty collections and a zero count.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.LinkedList;

public final class PendingQueue {

    public Handler handler;
    public String name;
    public boolean closed;
    public final LinkedList queue;
    public final HashMap pending;
    public int count;

    public PendingQueue() {
        this.handler = null;
        this.name = "";
        this.closed = false;
        this.queue = new LinkedList();
        this.pending = new HashMap();
        this.count = 0;
    }
}
