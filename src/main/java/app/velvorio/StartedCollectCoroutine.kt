package app.velvorio

import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioEvent
import com.branelor.classsectionmenu.VelvoRioFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import menu.FeatureItem
import models.FeatureType

/** What the rooms menu shows while its view is started: the user, the wards, the classes, the feature hint and the picked class's features. */
class StartedCollectCoroutine(private val fragment: VelvoRioFragment) {
    suspend fun run() = coroutineScope {
        launch { fragment.observeUserProfile() }
        launch { fragment.observeSelectedClassLabel() }
        launch { fragment.viewModel.menuUiState.collectLatest { fragment.wardListAdapter.submitList(it) } }
        launch { ObserveRoomsOneContinuation(fragment) }
        launch { ObserveRoomsTwoContinuation(fragment) }
        launch { ObserveRoomsSixContinuation(fragment) }
        launch { ObserveRoomsFiveContinuation(fragment) }
        launch { observeFeatures() }
    }

    /** The menu's picked class's tabs as feature rows (none while it asks for a class): title, icon, unread count of the class, and the open one. */
    private suspend fun observeFeatures() {
        val repository = fragment.viewModel.classesRepository
        combine(fragment.viewModel.roomsState, repository.sharedTabs, fragment.viewModel.badgesNotifier.badges) { selected, open, badges ->
            val classId = selected.id
            if (classId.isEmpty()) emptyList() else repository.buildTabs().map { tab ->
                // Badge kinds follow the feature order the badge refresh reads them in.
                val count = badges.filter { it.classId == classId && FEATURE_OF_BADGE[it.badgeType.ordinal] == tab.type }.sumOf { it.count }
                val (title, icon) = when (tab.type) {
                    FeatureType.MESSAGING -> R.string.messages to R.drawable.ic_messages_selector
                    FeatureType.CLASSWORK -> R.string.classwork to R.drawable.ic_classwork_selector
                    FeatureType.RESOURCES -> R.string.materials to R.drawable.ic_materials_selector
                    FeatureType.BEHAVIOR -> R.string.behavior_title to R.drawable.ic_behavior_selector
                    FeatureType.CLASS_INFO -> R.string.class_info to R.drawable.ic_class_info_selector
                    else -> R.string.streams to R.drawable.ic_stream_selector
                }
                FeatureItem(tab.type, fragment.getString(title), icon, count, tab.type == open.type)
            }
        }.collectLatest { fragment.featureAdapter.submitList(it) }
    }

    private companion object {
        val FEATURE_OF_BADGE = listOf(FeatureType.STREAMS, FeatureType.CLASSWORK, FeatureType.MATERIALS, FeatureType.MESSAGES, FeatureType.BEHAVIOR)
    }
}

/**
 * The menu's badge refreshes (its refresh trigger): each reads the classes' badges from the server again, in the
 * activity's scope as the shell's own refresh, so that the menu closing with a tap doesn't cancel it.
 */
fun RoomsSixCollector(fragment: VelvoRioFragment): suspend (Any) -> Unit = {
    fragment.viewModel.badgesNotifier.refresh(fragment.requireActivity().lifecycleScope)
}

/** The menu's events: a class picked becomes the menu's selected class (its title, and the drop-down closes). */
fun RoomsFourCollector(fragment: VelvoRioFragment): suspend (VelvoRioEvent) -> Unit = { event ->
    when (event) {
        is VelvoRioEvent.OnSelectRoom -> fragment.viewModel.emitSelectedClass(event.room)
    }
}
