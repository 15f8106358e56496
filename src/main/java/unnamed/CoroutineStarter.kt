package unnamed

import kotlin.coroutines.Continuation

/** Calls [container] with [body] on the first resume and passes the result through on the second. */
class CoroutineStarter(
    completion: Continuation<Any?>,
    val container: Function2<Any?, Continuation<Any?>, Any?>,
    val body: Any?)
    : ContinuationImpl(completion) {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                // Label advances before the call, so a suspended container resumes into the
                // pass-through branch. A third resume throws.
                label = 1
                ThemeChecks.throwOnFailure(result)
                val bs = container
                bs.invoke(body, this)
            }

            1 -> {
                label = 2
                ThemeChecks.throwOnFailure(result)
                // The container's result becomes this continuation's result unchanged.
                result
            }

            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
