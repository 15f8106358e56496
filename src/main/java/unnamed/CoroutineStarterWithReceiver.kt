/*
 * Two-step continuation that starts [container] with [body] and then relays its outcome. Step 0
 * invokes the function with this object as its continuation. If that suspends, the later resume
 * reaches step 1, which rethrows a failure or returns the value. Any further resume throws.
 */
package unnamed

import kotlin.coroutines.Continuation

/** Calls [container] with [body] on the first resume and passes the result through on the second. */
class CoroutineStarterWithReceiver(
    completion: Continuation<Any?>,
    context: CoroutineContextLike,
    val container: Function2<Any?, Continuation<Any?>, Any?>,
    val body: Any?)
    : ContinuationBase(completion, context) {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                ThemeChecks.throwOnFailure(result)
                val bs = container
                bs.invoke(body, this)
            }
            1 -> {
                label = 2
                ThemeChecks.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
