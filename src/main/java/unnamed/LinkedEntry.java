/*
 * Map entry that sits in a bucket chain through chainNext and in a second linked order through the
 * Chainable prev and next links. The hash given at construction is kept; attach sets prev and
 * detach sets next.
 */
package unnamed;

public final class LinkedEntry extends ImmutableEntry implements Chainable {
    public LinkedEntry chainNext;
    public final int hash;
    public Chainable next;
    public LinkedEntry nextEntry;
    public Chainable prev;
    public LinkedEntry prevEntry;

    public LinkedEntry(Object obj, Object obj2, int i, LinkedEntry linkedEntry) {
        super(obj, obj2);
        this.hash = i;
        this.chainNext = linkedEntry;
    }

    @Override // unnamed.Chainable
    public final void attach(Chainable chainable) {
        this.prev = chainable;
    }

    @Override // unnamed.Chainable
    public final void detach(Chainable chainable) {
        this.next = chainable;
    }

    /**
     * Compares the stored hash first, so a mismatch skips the equality test, then compares this
     * entry's value with obj using Equality.equal.
     */
    public final boolean matches(int i, Object obj) {
        return this.hash == i && Equality.equal(this.value, obj);
    }

    @Override // unnamed.Chainable
    public final Chainable next() {
        return this.next;
    }
}
