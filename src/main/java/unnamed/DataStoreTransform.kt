/*
 * Flow collector with three behaviours, chosen by [kind]. Kind 0 writes the value into a
 * ValueHolder and throws FlowAbortedException, so the upstream flow stops after the first item.
 * Kind 1 stores a SessionState in the config's latestState. Other kinds act as a suspendable step
 * that maps a StoreState to its data and forwards it to the [target] collector, keeping its
 * progress in an EmitContinuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Collector whose work depends on [kind]: 0 stores the value in [target] and aborts the flow,
 * 1 records the state in [target], any other kind unwraps loaded data into the [target] collector.
 */
class DataStoreTransform(
    val target: Any?,
    val kind: Int,
) : Collector {
    override fun collect(value: Any?, continuation: Continuation<Any?>?): Any? {
        when (kind) {
            0 -> {
                (target as ValueHolder).value = value
                throw FlowAbortedException(this)
            }

            1 -> {
                val state = value as SessionState
                (target as SessionConfig).latestState.set(state)
                return Unit
            }

            else -> {
                // Reuse the caller's continuation when it is being resumed, else start a new one.
                val machine: EmitContinuation =
                    if (continuation is EmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                        // A set sign bit marks a continuation that is coming back from a
                        // suspension. Subtracting Int.MIN_VALUE clears that bit and restores the
                        // real label, so the step resumes where it stopped.
                        continuation.label -= Int.MIN_VALUE
                        continuation
                    } else EmitContinuation(this, continuation)
                val result = machine.result
                val suspended = COROUTINE_SUSPENDED
                when (machine.label) {
                    0 -> {
                        ThemeChecks.throwOnFailure(result)
                        val bs = value as StoreState
                        // Read errors and a closed store are rethrown to the caller of collect.
                        // Only LoadedState passes data on, and an uninitialized or unrecognised
                        // state also throws.
                        if (bs is ReadErrorState) throw bs.error
                        if (bs is ClosedState) throw bs.error
                        if (bs is LoadedState) {
                            val data = bs.data
                            machine.label = 1
                            if ((target as Collector).collect(data, machine) === suspended) return suspended
                        } else if (bs is UninitializedState) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        } else throw UnexpectedStateException(0)
                    }

                    1 -> ThemeChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
