/*
 * Coroutine body that writes [alternative] into the store taken from the config's repository and
 * then completes with Unit. invoke builds a fresh copy through create and runs its first step.
 * Step 0 starts the update. If the store suspends, the later resume enters step 1, which only
 * checks the result. An IOException in either step is turned into a string and dropped, so the
 * caller still gets Unit.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Updates the config's store with [alternative]; I/O failures are ignored. */
class AppOpsLoader(
    val config: SessionConfig?,
    val alternative: String,
    completion: Continuation<Any?>?,
): SuspendLambda(2, completion), Function2<Scope, Continuation<Any?>, Any?> {
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ThemeChecks.throwOnFailure(result)
                try {
                    val prefs = StoreDelegates.getStore(SessionConfig.FACTORY, config!!.repository)
                    val asFlow = SharedState(alternative, null)
                    // The label is set before update is called so that, if the update suspends,
                    // the resumed call goes to branch 1 rather than starting the update again.
                    this.label = 1
                    if ((prefs as StoreImpl).update(StoreUpdate(asFlow, null), this) === suspended) {
                        return suspended
                    }
                } catch (e: IOException) {
                    e.toString()
                }
            }

            1 -> {
                try {
                    ThemeChecks.throwOnFailure(result)
                } catch (e: IOException) {
                    e.toString()
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        return AppOpsLoader(config, alternative, completion)
    }

    override fun invoke(scope: Scope, completion: Continuation<Any?>): Any? {
        return (create(completion, scope) as AppOpsLoader).invokeSuspend(Unit)
    }
}
