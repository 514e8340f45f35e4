/*
 * Handles each list of time zones emitted by the view model. The list goes to the fragment's
 * adapter, and the entry named by the fragment's timeZone argument is added to the view model's
 * time zone selection. A fresh instance is made for each value through create, which stores the
 * value in timeZones before invokeSuspend reads it.
 */
package app.settings.ui

import com.branelor.media.settings.ui.TimezoneListFragment
import continuation.Continuation
import core.UnitValue as Unit
import coroutines.CoroutineUtils
import functions.TwoArgFunction
import kotlinx.coroutines.flow.FlowCollector
import lambdas.SuspendLambdaBase
import timezones.TimeZoneItem

/** Shows the emitted time zones and adds the one passed in the fragment arguments to the selection. */
class TimezoneListCollector(
    @JvmField val fragment: TimezoneListFragment,
    completion: Continuation?
) : SuspendLambdaBase(2, completion), TwoArgFunction, FlowCollector<Any?> {
    @JvmField var timeZones: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        CoroutineUtils.throwOnFailure(result)
        val list = timeZones as List<TimeZoneItem>
        val fragment = fragment
        fragment.adapter.submitList(list)
        // An empty list skips the search, so nothing is selected and nothing is thrown.
        if (!list.isEmpty()) {
            val model = fragment.viewModel
            val iterator = list.iterator()
            var item: TimeZoneItem
            // The loop stops at the first item whose name equals the argument; if no item matches,
            // a NoSuchElementException is thrown.
            do {
                if (!iterator.hasNext()) {
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }
                item = iterator.next()
            } while (item.name != fragment.args.timeZone)
            // The selection is changed only when timeZoneItems yields a non-null list.
            val selected = model.timeZoneItems.d() as MutableList<TimeZoneItem>?
            selected?.add(item)
        }
        return Unit.INSTANCE
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val collector = create(first, second as Continuation) as TimezoneListCollector
        val unit = Unit.INSTANCE
        collector.invokeSuspend(unit)
        return unit
    }

    /** Takes each list the view model's flow emits. */
    override suspend fun emit(value: Any?) {
        (create(value, null) as TimezoneListCollector).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(value: Any?, completion: Continuation?): Continuation {
        val collector = TimezoneListCollector(fragment, completion)
        collector.timeZones = value
        return collector
    }
}
