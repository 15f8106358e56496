/*
 * Extends the List contract with list conversion, copying, listener registration and positional
 * item access.
 */
package unnamed;

import java.util.List;

public interface ExtendedList<E> extends List<E> {

    List<E> toList();
    ExtendedList<E> copy();
    void addListener(ListObserver listener);

	E getItem(int position);
}
