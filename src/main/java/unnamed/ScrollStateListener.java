/*
 * Callback told of a new integer index state and of detachment.
 */
package unnamed;

public interface ScrollStateListener {

    void onIndexChanged(int newState);

    void onDetached();
}
