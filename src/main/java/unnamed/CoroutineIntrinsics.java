/*
 * Every call throws UnsupportedOperationException with the message coroutines, whatever the
 * receiver, block or completion, so no caller gets a coroutine back.
 */
package unnamed;

/** Creates a coroutine of a block; the coroutine machinery is not part of this app. */
public final class CoroutineIntrinsics {
    public static Object createCoroutineUnintercepted(final Object receiver, final Object block, final Object completion) {
        throw new UnsupportedOperationException("coroutines");
    }
}
