/*
 * Keeps the next step of a suspending block in nextStep, but both iteration methods throw
 * UnsupportedOperationException, so iterating it always fails.
 */
package unnamed;

import java.util.Iterator;

/** An iterator fed by a suspending block (nextStep = its continuation); the coroutine machinery is not part of this app. */
public final class SequenceBuilderIterator implements Iterator<Object> {
    public Object nextStep;

    @Override public boolean hasNext() { throw new UnsupportedOperationException("suspending iterator"); }

    @Override public Object next() { throw new UnsupportedOperationException("suspending iterator"); }
}
