package unnamed;

import java.util.Iterator;

/** An iterator fed by a suspending block (l = its continuation); the coroutine machinery is not part of this app. */
public final class eA implements Iterator<Object> {
    public Object l;

    /**
     * hasNext and next both always throw; l is only stored.
     */
    @Override public boolean hasNext() { throw new UnsupportedOperationException("suspending iterator"); }

    @Override public Object next() { throw new UnsupportedOperationException("suspending iterator"); }
}
