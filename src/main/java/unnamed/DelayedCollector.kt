/*
 * Suspend lambda with no real work. Step 0 moves to label 1 and returns Unit without suspending.
 * transform builds a new instance on the given continuation, runs that step once and returns Unit
 * whatever the step produced.
 */
package unnamed

import kotlin.coroutines.Continuation

/** Single-argument suspend lambda that runs once and completes with [Unit]. */
class DelayedCollector(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion),
    Transformer {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ThemeChecks.throwOnFailure(result)
                label = 1
                return Unit
            }
            1 -> ThemeChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun transform(completion: Any?): Any? {
        val handlerContinuation = DelayedCollector(1, completion as Continuation<Any?>?)
        handlerContinuation.invokeSuspend(Unit)
        return Unit
    }
}
