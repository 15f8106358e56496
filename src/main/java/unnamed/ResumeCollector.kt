/*
 * Handler lambda that takes a collector and a throwable. invoke builds a new instance, stores the
 * collector in flow and runs step 0, which sends a Preferences built with true to that collector.
 * If that collect call suspends, the resume enters step 1, which only rethrows a failure before
 * returning Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Emits a new [Preferences] into the collector it is invoked with; the throwable is not used. */
class ResumeCollector(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function3<Collector, Throwable?, Continuation<Any?>, Any?> {
    var label: Int = 0
    var flow: Collector? = null

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ThemeChecks.throwOnFailure(result)
                val flow: Collector? = this.flow
                val asFlow = Preferences(true)
                // The field is cleared before collecting, so this instance holds no reference to
                // the collector while it is suspended.
                this.flow = null
                this.label = 1
                if (flow!!.collect(asFlow, this) === suspended) return suspended
            }
            1 -> ThemeChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun invoke(collector: Collector, error: Throwable?, completion: Continuation<Any?>): Any? {
        val handlerContinuation = ResumeCollector(3, completion)
        handlerContinuation.flow = collector
        return handlerContinuation.invokeSuspend(Unit)
    }
}
