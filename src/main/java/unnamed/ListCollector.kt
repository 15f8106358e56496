/*
 * Suspend lambda that walks [elements] and passes each one to ElementChecks.check, keeping its
 * place across resumes in the fields iterator, current and output. create stores the value given
 * to invoke in output, and step 0 takes that value as the current element. Step 1 expects a
 * Boolean result and acts only when it is true. Step 2 takes the resumed result as the new
 * element.
 */
package unnamed

import kotlin.coroutines.Continuation

/** Walks [elements] and adds a [DelayedCollector] to [destination] for each accepted element. */
class ListCollector(
    val elements: List<Any?>?,
    val destination: MutableList<Any?>?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {
    var iterator: Iterator<Any?>? = null
    var current: Any? = null
    var label: Int = 0

    // Holds the value passed to create() until the first step, then the destination list.
    var output: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        var output: MutableList<Any?>?
        val iterator: Iterator<Any?>?
        var element: Any?
        when (label) {
            0 -> {
                ThemeChecks.throwOnFailure(result)
                element = this.output
                iterator = elements!!.iterator()
                output = destination
            }

            1 -> {
                element = current
                iterator = this.iterator
                output = this.output as MutableList<Any?>?
                ThemeChecks.throwOnFailure(result)
                if (result as Boolean) {
                    output!!.add(DelayedCollector(1, null))
                    this.output = output
                    this.iterator = iterator
                    current = null
                    label = 2
                    throw NullPointerException()
                }
            }

            2 -> {
                iterator = this.iterator
                output = this.output as MutableList<Any?>?
                element = result
                ThemeChecks.throwOnFailure(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Once no elements are left, the current element is the lambda's result; for an empty list
        // that is the value passed to create.
        if (!iterator!!.hasNext()) {
            return element
        }
        ElementChecks.check(iterator.next())
        // Locals are copied into fields before the label changes so that the next step can restore
        // them from this object.
        this.output = output
        this.iterator = iterator
        current = element
        label = 1
        throw NullPointerException()
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val collector = ListCollector(elements, destination, completion)
        collector.output = value
        return collector
    }

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        return (create(completion, value) as ListCollector).invokeSuspend(Unit)
    }
}
