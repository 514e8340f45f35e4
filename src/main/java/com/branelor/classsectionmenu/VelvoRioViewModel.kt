package com.branelor.classsectionmenu

import androidx.lifecycle.viewModelScope
import badges.BadgesNotifier
import classes.ClassesViewModel
import app.common.base.NavigationViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rooms.RoomsInfoRepository
import classes.model.ClassSelection
import app.mappers.DtoMapper as AppUtils
import app.badges.BadgeType
import app.wards.Ward
import app.velvorio.BadgeRefreshCoroutine
import app.velvorio.ClassesFlowCollector
import app.velvorio.ShowFlagEmitter
import app.velvorio.VelvoRioCombiner
import menu.NavigationItem

class VelvoRioViewModel(
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesViewModel,
    private val mapper: AppUtils,
    val badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

    var selectedRoomName = ""
    val roomsInfoState = roomsInfoRepository.roomsInfo

    val menuUiState = roomsInfoRepository.rooms
        .map { mapper.toMenuItems(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val roomsState = MutableStateFlow(ClassSelection())

    val roomsStateFlow: StateFlow<ClassSelection> = roomsState.asStateFlow()

    val classesState = MutableStateFlow<List<ClassSelection>?>(listOf())

    val classesStateFlow = classesState.asStateFlow()

    val isLoading = MutableStateFlow(false)

    val isLoadingFlow = isLoading.asStateFlow()

    val eventFlow = MutableSharedFlow<VelvoRioEvent>()

    val _eventFlow = eventFlow.asSharedFlow()

    val sectionsState = MutableStateFlow(listOf<ClassSelection>())

    val sectionsStateFlow = sectionsState.asStateFlow()

    /** The selected class's feature rows as [BadgeRefreshCoroutine] last built them; the menu shows its own. */
    val featureRows = MutableStateFlow<List<NavigationItem>>(emptyList())

    /**
     * The feature hint's text id ([VelvoRioCombiner] 0): classes listed and none picked asks for a class,
     * a picked class whose feature rows aren't built yet is loading, else 0 (no hint).
     */
    val menuState: StateFlow<Int> = combine(
        roomsStateFlow,
        classesStateFlow,
        featureRows,
    ) { room, classes, features -> VelvoRioCombiner(0).combine(room, classes, features) as Int }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** The badge refreshes asked for: a [BadgeType], or Unit for all (the menu's refresh trigger). */
    val badgeChannel = MutableSharedFlow<Any>()

    val badgeFlow: SharedFlow<Any> = badgeChannel.asSharedFlow()

    init {
        // Seeds the name synchronously so it is set before the collector below delivers its first
        // value.
        selectedRoomName = roomsInfoRepository.selectedRoom.value.name

        viewModelScope.launch {
            roomsInfoRepository.selectedRoom.collect { selectedRoomName = it.name }
        }

        // The menu's selected class (its drop-down title and label) is the one the classes
        // repository selects.
        viewModelScope.launch { ClassesFlowCollector(this@VelvoRioViewModel).run() }

        // The combined value is thrown away. Eager stateIn only keeps this collection alive, so
        // any change to the selected class, classes, sections or badges pushes the class list
        // again.
        combine(
            classesRepository.selectedClass,
            classesRepository.classes,
            classesRepository.sections,
            badgesNotifier.badges,
        ) { _, classes, _, _ -> classesState.emit(classes) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // The badge refresh runs on each change of the selected class, the classes or the badges: the
        // class drop-down's unread dot ([isLoading]) and the selected class's feature rows.
        combine(
            classesRepository.selectedClass,
            classesRepository.classes,
            badgesNotifier.badges,
            BadgeRefreshCoroutine(this)::run,
        ).launchIn(viewModelScope)
    }

    /**
     * Null is emitted as is. A non-empty list also auto-selects its first entry as a room event.
     */
    fun updateClasses(list: List<ClassSelection>?) {
        viewModelScope.launch {
            classesState.emit(list)
            list?.firstOrNull()?.let { selectRoom(it) }
        }
    }

    fun selectRoom(room: ClassSelection) {
        viewModelScope.launch {
            // eventFlow has no replay, so an event emitted while nothing collects is lost.
            eventFlow.emit(VelvoRioEvent.OnSelectRoom(room))
        }
    }

    /** Whether the class list's flag (the rooms menu's class dropdown) is shown. */
    val flagState = MutableStateFlow(false)

    /** The ward picked in the menu's ward list, whose classes the menu shows. */
    var selectedWardId = ""

    /** The menu's selected class and class list, set anew when another ward is picked. */
    fun setSelectedClass(selection: ClassSelection) {
        roomsState.value = selection
    }

    fun setClasses(classes: List<ClassSelection>?) {
        classesState.value = classes
    }

    /** Shows the class list's flag once a ward's classes are on their way. */
    suspend fun emitShowFlag() = ShowFlagEmitter(this).run()
}

/** What the rooms menu asks its screen to do: select a class entry. */
sealed class VelvoRioEvent {
    data class OnSelectRoom(val room: ClassSelection) : VelvoRioEvent()
}

/** The rooms menu's entries: a guardian's wards, each once, in the server's order. */
private fun AppUtils.toMenuItems(wards: List<Ward>): List<Ward> = wards.distinctBy { it.id }
