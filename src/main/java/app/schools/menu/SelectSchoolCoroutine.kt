package app.schools.menu

import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import kotlinx.coroutines.CoroutineScope
import rooms.RoomGroup

/**
 * A tapped school in the subscribe dialog: it is followed, or no longer followed, in the dialog's
 * choice ([SchoolsMenuViewModel.schoolsList]); the server hears of it when the choice is accepted.
 */
class SelectSchoolCoroutine(
    private val viewModel: SchoolsMenuViewModel,
    private val school: RoomGroup?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tapped = school ?: return
        viewModel.schoolsList.k(viewModel.schoolsList.d().orEmpty().map {
            if (it.id == tapped.id) it.copy(isSubscribed = !it.isSubscribed) else it
        })
    }
}
