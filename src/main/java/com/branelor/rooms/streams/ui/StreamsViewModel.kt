/*
 * Holds the stream screen's state: a paged list built on StreamsDataSourceFactory, which two
 * collectors reconfigure with the selected class and tab before invalidating. Screen events such
 * as a chosen stream or translation progress go through eventChannel, a MutableSharedFlow with no
 * replay or buffer, so an emission made while nothing collects is dropped. Badge counts come from
 * badgesNotifier, which observeBadges points at the current class; they reach the screen through
 * mediatorLiveData. Property initializers and init blocks run in textual order, so the first init
 * starts badges before the tab state exists.
 */
package com.branelor.rooms.streams.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.AppRepository
import app.auth.AuthRepository
import badges.BadgesNotifier
import app.common.base.NavigationViewModel as ViewModelHolder
import classes.ClassesViewModel as ClassesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import datasource.StreamsDataSourceFactory
import events.Event
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ae.translatedPostCollector
import app.result.ChatResultState
import java.util.Locale
import listing.Listing
import model.StreamUI
import model.TabType
import rooms.RoomsInfoRepository
import stream.StreamRepository

@HiltViewModel
class StreamsViewModel @Inject constructor(
    authRepository: AuthRepository,
    val streamsDataSourceFactory: StreamsDataSourceFactory,
    val classesRepository: ClassesRepository,
    val streamRepository: StreamRepository,
    private val badgesNotifier: BadgesNotifier,
    val appRepository: AppRepository,
    roomsInfoRepository: RoomsInfoRepository
) : ViewModelHolder() {
    fun selectStream(streamUI: StreamUI){
        viewModelScope.launch {
            eventChannel.emit(streamUI)
        }
    }
    /**
     * Kept in the ViewModel so the chosen tab survives configuration changes. Starts on the first
     * tab, the stream screen's default position.
     */
    var selectedTabIndex:Int = 0
    /**
     * Read once at construction; a later change to the preference is seen only by a new view
     * model.
     */
    val roomsOnly: Boolean = appRepository.notificationPrefs.sharedPreferences.getBoolean("rooms_only", false)
    val appFlow =
        appRepository.appFlow

    val eventChannel: MutableSharedFlow<Any?> = MutableSharedFlow()
    val eventFlow: SharedFlow<Any?> = eventChannel.asSharedFlow()
    /**
     * Loads pages of 20 and starts the next load 20 items from the end, with a first load of 60,
     * i.e. three pages. The refresh and retry lambdas act on the newest source and do nothing
     * while no source exists yet.
     */
    val listing = Listing(
        LivePagedListBuilder(
            streamsDataSourceFactory,
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setInitialLoadSizeHint(60)
                .build()
        ).build(),
        streamsDataSourceFactory.sourceLiveData.switchMap { it.networkState },
        streamsDataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        { streamsDataSourceFactory.sourceLiveData.value?.invalidate() },
        { streamsDataSourceFactory.sourceLiveData.value?.retry() },
        { observeBadges() }
    )
    val mediatorLiveData: MediatorLiveData<Any?> = MediatorLiveData()
    val mediatorAlias = mediatorLiveData

    init {
        observeBadges()
        // MediatorLiveData only collects its sources while it has an active observer, so badge
        // values flow only while the fragment observes mediatorAlias.
        mediatorAlias.addSource(
            badgesNotifier.flow.asLiveData(),
            Observer { mediatorLiveData.value = it })
    }

    val pagingData = listing.pagedList
    val refreshState = listing.refreshState
    val selectedTabState = MutableLiveData(0)
    val selectedTabStateAlias = selectedTabState
    val tabs:Array<TabType> = arrayOf(TabType.ALL_POSTS, TabType.ANNOUNCEMENTS, TabType.CLASSWORK)
    /**
     * Evaluated with selectedTabIndex still 0, so it starts on ALL_POSTS.
     */
    val selectedTabLiveData = MutableLiveData(tabs[selectedTabIndex])
    val selectedTabAlias = selectedTabLiveData
    /**
     * The three values are discarded and "" emitted. Because a StateFlow skips values equal to its
     * current one, collectors receive only the initial "". Eagerly keeps the three upstreams
     * collected for the view model's whole life.
     */
    val streamsFlow: StateFlow<String> = combine(roomsInfoRepository.roomsInfo, roomsInfoRepository.selectedRoom, classesRepository.flow) { _, _, _ ->
        ""
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    val classesLiveData = classesRepository.flow.filterNotNull().map { Event(it.data) }.asLiveData()
    /**
     * asLiveData collects only while this LiveData is observed, so each classes emission restarts
     * badges only during that time.
     */
    val classesState = classesRepository.classes.onEach {
        observeBadges()
    }.asLiveData()
    val authState = authRepository.state

    /** The notification permission's asked-for state, under the name the banner's accept button uses. */
    val notificationPermission: AppRepository get() = appRepository

    init {
        // The stream shows the selected class's posts of the selected tab.
        classesRepository.flow.onEach {
            // The class id is set before invalidate() so the reload uses the new value.
            streamsDataSourceFactory.classId = it.data.id
            streamsDataSourceFactory.invalidate()
        }.launchIn(viewModelScope)
        // asFlow emits the LiveData's current value on collection, so the starting tab reaches the
        // factory as soon as the view model is built.
        selectedTabLiveData.asFlow().onEach {
            streamsDataSourceFactory.tab = it
            streamsDataSourceFactory.invalidate()
        }.launchIn(viewModelScope)
    }

    /**
     * Translates [stream] into [language] (the device's, unless given): the screen sees it in progress,
     * then the translated post, or the failure.
     */
    fun translatePost(stream: StreamUI, language: String = Locale.getDefault().language) {
        viewModelScope.launch {
            // Loading is emitted before the request so the screen can mark the post in progress.
            eventChannel.emit(ChatResultState.Loading(stream))
            translatedPostCollector(this@StreamsViewModel, stream, streamRepository.translatePost(stream.id, language))
        }
    }

    fun observeBadges(){
        // Reads the current class synchronously from the flow's value, so it always targets the
        // class selected at call time.
        val classId = classesRepository.flow.value.data.id
        badgesNotifier.observe(classId, "stream", viewModelScope)
    }
}
