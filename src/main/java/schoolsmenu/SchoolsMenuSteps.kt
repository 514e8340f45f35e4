package schoolsmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import kotlinx.coroutines.CoroutineScope
import resources.ResourceProvider
import rooms.RoomGroup

/** Loads the organization's schools and which the user follows, when the schools menu opens. */
class SchoolsLoader(
    private val viewModel: SchoolsMenuViewModel,
    @Suppress("UNUSED_PARAMETER") resourceProvider: ResourceProvider,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.loadSchools()
    }
}

/**
 * The schools menu's list switch: [kind] 0 picks, for the selection (true: all schools, false:
 * the user's), the list to show; [kind] 1 shows the picked list in the combined list.
 */
class SelectionMapper(private val viewModel: SchoolsMenuViewModel, private val kind: Int) :
    (Boolean) -> LiveData<List<RoomGroup>>, Observer<Any?> {
    override fun invoke(all: Boolean): LiveData<List<RoomGroup>> =
        if (all) viewModel.schoolsLiveData else viewModel.mySchoolsLiveData

    override fun onChanged(value: Any?) {
        viewModel.combinedMediator.value = value
    }
}

/** After the followed schools changed, the schools menu shows the user's schools. */
class SubscribeCollector(
    private val viewModel: SchoolsMenuViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (List<RoomGroup>) -> Unit {
    override suspend fun invoke(schools: List<RoomGroup>) {
        viewModel.selection.value = false
    }
}
