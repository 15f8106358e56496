package unnamed;

/** A growable circular buffer; elements.length is a power of two and mask is length - 1. */
public final class RingBuffer {

    public Object pollFirst() {
        final Object[] array = (Object[]) elements;
        final Object first = array[head];
        // An empty buffer shows as null at head, so stored elements must never be null.
        if (first == null) return null;
        array[head] = null;
        // Wraps by mask: with mask 7, head 7 becomes 0.
        head = (head + 1) & mask;
        return first;
    }

    public int head;
    public int tail;
    public int mask;
    public Object elements;
}
