/*
 * Starts collecting the view model's time zone flow into a new TimezoneListCollector for the
 * fragment. The first run sets label to 1 before collecting. When the collect suspends, the same
 * instance later resumes into the label 1 branch, which only rethrows a failure and finishes.
 */
package app.settings.ui

import com.branelor.media.settings.ui.TimezoneListFragment
import continuation.Continuation
import core.UnitValue as Unit
import coroutines.CoroutineUtils
import flows.FlowHelper
import functions.TwoArgFunction
import intrinsics.CoroutineSingletons
import lambdas.SuspendLambdaBase

/** Collects the time zones of the view model into the list of the fragment. */
class TimezoneListObserver(
    @JvmField val fragment: TimezoneListFragment,
    completion: Continuation?
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Any label other than 0 or 1 means invokeSuspend was resumed without going through
        // invoke.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            val fragment = fragment
            val timeZones = fragment.viewModel.timeZones
            val collector = TimezoneListCollector(fragment, null)
            label = 1
            if (FlowHelper.collect(timeZones, collector, this) === suspended) {
                return suspended
            }
        }
        return Unit.INSTANCE
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as Continuation) as TimezoneListObserver).invokeSuspend(Unit.INSTANCE)
    }

    /**
     * create ignores its value argument because this lambda keeps no input.
     */
    override fun create(value: Any?, completion: Continuation?): Continuation {
        return TimezoneListObserver(fragment, completion)
    }
}
