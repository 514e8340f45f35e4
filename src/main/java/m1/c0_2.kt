package m1

import com.branelor.auth.login.ui.LoginViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The login flow's step after the account details ([kind] 3): loads the classes of the signed-in
 * user, or of each ward of a guardian, into the classes repository, and emits each load's result.
 */
class c0_2(
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    private val viewModel: LoginViewModel,
    private val kind: Int,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, details: Any?) {
        val wards = viewModel.roomsRepository.rooms.value
        if (viewModel.roomsRepository.roomsInfo.value.role != "guardian" || wards.isEmpty()) {
            collector.emit(viewModel.classesRepository.loadClasses(wardName = viewModel.roomsRepository.selectedRoom.value.name))
        } else {
            for (ward in wards) collector.emit(viewModel.classesRepository.loadClasses(ward.id, ward.name))
        }
    }
}
