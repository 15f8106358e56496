/*
 * Callback taking an integer action code with the list of items it concerns.
 */
package unnamed;

import java.util.List;

public interface ItemsListener {

    void onItemsChanged(int action, List items);
}
