/*
 * This is a two-argument suspend lambda whose first argument is a result state, which create
 * stores in state; only a ChatLoaded state starts any work. Each incoming course is paired with
 * its saved copy by id. The merged list is then walked, and the flow returned by the notifications
 * repository is collected for one course at a time. Each collect goes through an
 * UpdateResultCollector that shares the notificationsUpdated flag. The label field and the saved*
 * fields keep the loop position across a suspension, so a resume continues with the next course
 * instead of starting over.
 */
package app.settings.ui

import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import collections.CollectionSizes as CollectionUtils
import com.branelor.media.settings.ui.NotificationsViewModel
import continuation.Continuation
import core.UnitValue as Unit
import coroutines.CoroutineUtils
import model.Course
import device.DeviceInfo
import flows.FlowHelper
import functions.TwoArgFunction
import intrinsics.CoroutineSingletons
import kotlin.jvm.internal.Ref
import lambdas.SuspendLambdaBase
import utils.Utils

/**
 * On a loaded state, publishes the offset, merges the courses with their saved settings
 * and updates the notification settings of each course one after another.
 */
class NotificationsTimezoneSync(
    @JvmField val viewModel: NotificationsViewModel,
    @JvmField val courses: List<Course>,
    @JvmField val savedCourses: List<Course>,
    @JvmField val notificationsUpdated: Ref.BooleanRef,
    completion: Continuation?
) : SuspendLambdaBase(2, completion), TwoArgFunction {
    /**
     * These hold copies of the locals that invokeSuspend needs after a resume; they are written
     * just before each collect call and read back when label is 1.
     */
    lateinit var savedViewModel: NotificationsViewModel
    lateinit var savedNotificationsUpdated: Ref.BooleanRef
    lateinit var savedIterator: Iterator<Course>
    @JvmField var label = 0
    @JvmField var state: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val iterator: Iterator<Course>
        val updated: Ref.BooleanRef
        val model: NotificationsViewModel
        val chatState: ChatResultState
        // Label 0 is the first run and label 1 is a resume after a suspended collect; any other
        // value throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            iterator = savedIterator
            updated = savedNotificationsUpdated
            model = savedViewModel
            chatState = state as ChatResultState
            CoroutineUtils.throwOnFailure(result)
        } else {
            CoroutineUtils.throwOnFailure(result)
            chatState = state as ChatResultState
            // Any other result state ends the lambda without touching the offset or the
            // repository.
            if (chatState !is ChatLoaded) {
                return Unit.INSTANCE
            }
            model = viewModel
            model.timeZoneOffset.i((chatState.data as DeviceInfo).offset)
            val merged = ArrayList<Course>()
            val mapped = ArrayList<Course>(CollectionUtils.sizeOrDefault(courses))
            for (item in courses) {
                var course = item
                var match: Course? = null
                // This is a linear search over savedCourses, so the first saved entry with an
                // equal id is used.
                for (candidate in savedCourses) {
                    if (course.id == candidate.id) {
                        match = candidate
                        break
                    }
                }
                // A saved entry wins; courses without one are flagged as new
                if (match == null) {
                    course.isNew = true
                } else {
                    course = match
                }
                // For courses with ids 1 and 2 and a saved entry for 2, the list holds course 1
                // flagged new and the saved course 2; the flag is set on the incoming object
                // itself.
                mapped.add(course)
            }
            merged.addAll(mapped)
            iterator = merged.iterator()
            updated = notificationsUpdated
        }
        while (iterator.hasNext()) {
            val course = iterator.next()
            val repository = model.notificationsRepository
            val id = Utils.toLong(course.id)
            val name = course.name
            val isNew = course.isNew
            val flow = repository.updateNotification(name, id, (chatState.data as DeviceInfo).offset, isNew, true)
            val collector = UpdateResultCollector(updated, null)
            // State is stored before collecting because a resumed call rebuilds chatState, model,
            // updated and the iterator from these fields.
            state = chatState
            savedViewModel = model
            savedNotificationsUpdated = updated
            savedIterator = iterator
            label = 1
            if (FlowHelper.collect(flow, collector, this) === suspended) {
                return suspended
            }
        }
        return Unit.INSTANCE
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as Continuation) as NotificationsTimezoneSync).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(value: Any?, completion: Continuation?): Continuation {
        val sync = NotificationsTimezoneSync(viewModel, courses, savedCourses, notificationsUpdated, completion)
        sync.state = value
        return sync
    }
}
