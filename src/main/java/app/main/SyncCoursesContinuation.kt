/*
 * On a ChatLoaded result that carries a DeviceInfo, it merges the schools with the known courses
 * and sends one notification update per merged entry. Each school is replaced by the course with
 * the same id. If no course matches, the school is kept and marked new. Each update's flow is
 * handed to ms.a_2.m with a CompletionFlagContinuation bound to the shared changed flag.
 */
package app.main

import com.branelor.app.main.activity.MainActivityViewModel
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import utils.ChatUtils
import device.DeviceInfo
import model.Course

class SyncCoursesContinuation(
    private val viewModel: MainActivityViewModel,
    private val schools: List<Course>,
    private val courses: List<Course>,
    private val changedRef: kotlin.jvm.internal.Ref.BooleanRef
)
{
    suspend fun invoke(result: ChatResultState)
    {
        if (result !is ChatLoaded) return
        // The cast throws if the loaded data is not a DeviceInfo.
        val loaded: DeviceInfo = result.data as DeviceInfo
        viewModel.classesLiveData.i(loaded.id)
        val resolved = ArrayList<Course>()
        // Example: schools with ids 1 and 2 and a course with id 2 give school 1 marked new, then
        // course 2.
        resolved.addAll(ArrayList<Course>(oo.p_2.O0(schools)).apply {
            schools.forEach { school ->
                school.let { item ->
                    add(courses.find {
                        item.id == it.id
                    } ?: item.apply {
                        // This mutates the caller's school object in place.
                        item.isNew = true
                    })
                }
            }
        })
        resolved.forEach {
            viewModel.subscriptionRepository.updateNotification(it.name, ChatUtils.parseLong(it.id), loaded.offset, it.isNew, true).let { flow ->
                ms.a_2.m(flow) { state: ChatResultState ->
                    CompletionFlagContinuation(changedRef).invoke(state)
                }
            }
        }
    }
}
