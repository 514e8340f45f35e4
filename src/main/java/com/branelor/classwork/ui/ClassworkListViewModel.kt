/*
 * Backs the classwork list screen: a paged list of one class's classwork items, filtered by tab,
 * plus badge, refresh and navigation state. Both the selected class and the selected tab write
 * into the shared data source factory and invalidate it, so the LivePagedList loads again; each
 * such change raises the refreshing flag, and a later load-state or page emission lowers it. Row
 * taps reach this class through function references given to the pager.
 */
package com.branelor.classwork.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.classwork.actions.ClassworkActionLambda
import assignments.AssignmentsDataSourceFactory
import app.auth.AuthRepository
import badges.BadgesNotifier
import classes.ClassesViewModel
import com.branelor.rooms.streams.provider.domain.StreamFilter
import app.common.base.NavigationViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pager.ClassworkPager
import classes.model.ClassSelection

class ClassworkListViewModel(
    authRepository: AuthRepository,
    val classesRepository: ClassesViewModel,
    val assignmentsDataSourceFactory: AssignmentsDataSourceFactory,
    private val badgesNotifier: BadgesNotifier
) :
    NavigationViewModel() {

    /**
     * Index into filterIds: 0 shows created items, 1 submitted ones, and any other value throws on
     * the array lookup. The initial 0 does not run the setter.
     */
    var selectedTab: Int = 0
        set(value) {
            field = value
            // The list shows the selected tab's items: to do, or turned in.
            assignmentsDataSourceFactory.filter = filterIds[value]
            // Raised before invalidate, so the fragment hides the list behind the progress bar
            // until the reloaded data emits.
            _isRefreshing.value = true
            assignmentsDataSourceFactory.invalidate()
        }

    // Pages of 20 items without placeholders; the first load fetches three pages
    val pager: ClassworkPager = ClassworkPager(
        LivePagedListBuilder(
            assignmentsDataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build()
        ).build(),
        assignmentsDataSourceFactory.sourceLiveData.switchMap { it.networkState },
        assignmentsDataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        this::onItemActionClicked,
        this::onArrowClicked,
        this::onStreamClicked,
        ClassworkActionLambda(this, 0),
        ClassworkActionLambda(this, 1)
    )

    val items: LiveData<PagedList<ClassroomClassWorks>> = pager.pagedList
    /**
     * switchMap follows whichever source the factory last created, so this keeps reporting after
     * each invalidate.
     */
    val loadState = pager.networkState
    val refreshState = pager.refreshState

    val authState = authRepository.user

    val filterIds = arrayOf(StreamFilter.FILTER_CREATED, StreamFilter.FILTER_SUBMITTED)

    private val _badges = MediatorLiveData<List<String>>()

    val badges = _badges

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow = _isRefreshing.asStateFlow()

    init {
        // Precondition: selectedClass must already hold ClassSelection data, or the cast in
        // clearClassBadge throws.
        // The list follows the selected class, which a drawer line publishes once its settings are in.
        classesRepository.selectedClass.onEach {
            // A class it follows to after the first (one picked in the rooms menu over it) has its classwork badge cleared too.
            if (assignmentsDataSourceFactory.classId.isNotEmpty()) clearClassBadge()
            // Set before invalidate so the new source queries this class; the isNotEmpty check
            // above saw the previous id.
            assignmentsDataSourceFactory.classId = it.data.id
            _isRefreshing.value = true
            assignmentsDataSourceFactory.invalidate()
        }.launchIn(viewModelScope)
        // If the factory starts with an empty class id, the first emission clears nothing, so the
        // starting class's badge is cleared here.
        clearClassBadge()
        // As LiveData, the badge flow is collected only while the mediator has an active observer.
        val badge = badgesNotifier.badgeUpdates.asLiveData()

        // Each update replaces the list with one key, and the fragment redraws every row on any
        // emission.
        badges.addSource(badge) { _badges.value = listOf(it.badgeType.key) }
        // combine waits for one value from each side; after that, any network-state or page-list
        // emission lowers the flag.
        combine(
            loadState.asFlow(),
            items.asFlow()
        ) { _, _ -> _isRefreshing.value = false }
            .launchIn(viewModelScope)
    }

    /**
     * Initialized after the init block, so init must not read this property. Emits only when the
     * selected-class resource changes (a StateFlow emits nothing for an equal value).
     */
    val selectedClass = classesRepository.selectedClass
        .map { it.data }
        .asLiveData()

    /**
     * The two open types differ only in the second argument, 0 or 1. A null id does nothing, and
     * any other type returns from the whole function.
     */
    private suspend fun onItemActionClicked(
        type: ClassWorkListItemType,
        classroomClassWorks: ClassroomClassWorks
    ) {
        classroomClassWorks.id?.let {
            navigate(
                when (type) {
                    ClassWorkListItemType.TYPE_OPEN_ASSIGNMENT ->
                        ClassworkListFragmentDirections
                            .toViewAssignmentFragment(
                                it, 0, classroomClassWorks.classId,
                                classroomClassWorks.title
                            )

                    ClassWorkListItemType.TYPE_OPEN_ASSESSMENT ->
                        ClassworkListFragmentDirections.toViewAssignmentFragment(
                            it, 1, classroomClassWorks.classId,
                            classroomClassWorks.title
                        )
                    else -> return
                }
            )
        }
    }

    /**
     * Opens the item as TYPE_OPEN_ASSIGNMENT does, with 0 as the second argument.
     */
    private suspend fun onArrowClicked(
        position: Int,
        classroomClassWorks: ClassroomClassWorks
    ) {
        classroomClassWorks.id.let {
            val navDirections =
                ClassworkListFragmentDirections.toViewAssignmentFragment(
                    it, 0, classroomClassWorks.classId,
                    classroomClassWorks.title
                )
            navigate(navDirections)
        }
    }

    /**
     * postValue delivers the item on the main thread to the fragment, which swaps this list for
     * the stream graph.
     */
    private suspend fun onStreamClicked(
        position: Int,
        classroomClassWorks: ClassroomClassWorks
    ) {
        pager.openStreamEvent.postValue(classroomClassWorks)
    }

    /**
     * Works on whichever class selectedClass holds at call time, under the key "classwork".
     */
    fun clearClassBadge() {
        val resource = classesRepository.selectedClass.value
        badgesNotifier.clearBadge(
            (resource.data as ClassSelection).id,
            "classwork",
            viewModelScope
        )
    }
}
