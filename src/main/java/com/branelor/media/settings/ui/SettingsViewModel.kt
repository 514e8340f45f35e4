package com.branelor.media.settings.ui

import a7.AppDispatchers
import a7.SchoolMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.b1_2
import app.common.models.IdName
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.json.ColorParser
import c8.NotificationPrefs
import app.common.base.StateHolder
import app.auth.AuthRepository
import je.ApiService
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rooms.RoomGroup as School
import app.flow.FlowTransform
import organization.OrganizationRepository as SchoolsRepository
import model.Course
import p9.FlowMapper
import s8.NotificationGroupDaoImpl
import s8.NotificationGroupQuery
import classes.ClassesViewModel as ClassesRepository
import app.support.core.TaggedHolder
import wb.NotificationGroupsSync
import wb.SettingsStore
import rooms.RoomsInfoRepository
import app.classwork.actions.FunctionObserver
import app.settings.ui.LanguageUpdateBlock
import app.settings.ui.SettingsFlowCollector as NotificationGroupsFlow
import app.settings.ui.SettingsOrganizationChangeHandler
import app.settings.ui.SettingsRefreshBlock
import app.settings.ui.SettingsStoredGroupsHandler
import app.settings.ui.SettingsUiState
import app.settings.ui.SettingsSelectionLambda as SettingsViewModelLambda
import app.settings.ui.UpdateLanguageEvent
import app.net2.LmsRequestInterceptor
import app.net2.TokenUrlInterceptor

class SettingsViewModel(
    val authAppRepository: AuthRepository,
    val notificationsRepository: SettingsStore,
    schoolAppRepository: ApiService,
    val organizationRepository: SchoolsRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    val mapper: ColorParser,
    val schoolMapper: SchoolMapper,
    val sharedPreferencesManager: NotificationPrefs,
    val dispatchers: AppDispatchers,
    val fetchSupportedLanguagesUseCase: TaggedHolder,
    val interceptor: TokenUrlInterceptor,
    val roomsRequestInterceptor: LmsRequestInterceptor,
) : StateHolder<SettingsUiState>() {
    /**
     * Returns the starting state right away while a refresh runs on the IO dispatcher.
     */
    override fun initialState(): SettingsUiState {
        viewModelScope.launch(dispatchers.io, block = SettingsRefreshBlock(this, null))
        return SettingsUiState(true, null, null)
    }

    val organization = organizationRepository.organization.asLiveData()
    val currentOrganization = organizationRepository.currentOrganization.asLiveData()

    init {
        organizationRepository.organizationList.asLiveData()
    }

    val organizationSettings = FlowMapper(organizationRepository.subscriptionsFlow, 15).asLiveData()
    @Suppress("UNCHECKED_CAST")
    val currentSchool = FlowMapper(organizationRepository.currentSchool, 16).asLiveData()
        .switchMap(SettingsViewModelLambda(this, 1) as (Any?) -> LiveData<Any?>)

    /**
     * The groups under their schools' header rows, each time the stored groups change.
     */
    val notificationGroups = run {
        val notificationGroupsAsLiveData =
            NotificationGroupsFlow(notificationsRepository.notificationGroups, this, 0).asLiveData()
        NotificationGroupsFlow(notificationsRepository.notificationGroups, this, 1).asLiveData()
        notificationGroupsAsLiveData.map(SettingsViewModelLambda(this, 2))
    }

    /**
     * schoolsState is the same object, exposed for observers such as the settings screen.
     */
    val schoolsMediator = MediatorLiveData<Array<Course>>()
    val schoolsState = schoolsMediator

    val organizationState = organizationRepository.loading.asLiveData()
    val organizationExtras = organizationRepository.organizationExtras.asLiveData()

    init {
        // A MediatorLiveData pulls from its source only while it has an active observer, so
        // schools update only while something observes schoolsState.
        val schools = schoolAppRepository.schools.asLiveData()
        schoolsState.addSource(schools, FunctionObserver<List<School>>(19) { schoolsState.value = mapSchoolsToArray(schools) })

        // Observe the notification groups stored in the local database
        val dao = notificationsRepository.dao as NotificationGroupDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        // This flow re-emits whenever the NotificationGroupEntity table is invalidated, which
        // keeps SettingsStoredGroupsHandler in step with local writes.
        val storedGroups = CoroutinesRoom.createFlow(
            dao.database,
            false,
            arrayOf("NotificationGroupEntity"),
            NotificationGroupQuery(dao, query, 2)
        )
        FlowTransform(8, storedGroups, notificationsRepository)
            .onEach(SettingsStoredGroupsHandler(this, null))
            .launchIn(viewModelScope)

        NotificationGroupsSync(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.organizationChanges()
            .onEach(SettingsOrganizationChangeHandler(this, null))
            .launchIn(viewModelScope)

        viewModelScope.launch(dispatchers.io, block = SettingsRefreshBlock(this, null))
    }

    // What the settings screen and its helpers read and call.

    /**
     * The organization's schools, which the default-school and "my schools" sheets list, and the
     * ones the user follows, which the "my schools" sheet shows chosen. The sheets read them
     * without observing, so they are kept current while the view model lives.
     */
    val teachersState = MutableLiveData<List<School>>()
    val roomsState = MutableLiveData<List<School>>()

    init {
        organizationRepository.schools.onEach { teachersState.value = it }.launchIn(viewModelScope)
        organizationRepository.subscriptionsFlow.onEach { roomsState.value = it }.launchIn(viewModelScope)
    }

    /** The organization's name, the title of the "my schools" sheet. */
    val notificationsStateLive: LiveData<String?> = organizationRepository.organizationName.asLiveData()

    /** The id of this device's record, once known. */
    val actionsLive = b1_2<Long?>()

    /** [schoolMapper], under the name the school-name mapping reads it by. */
    val appDispatchers: SchoolMapper get() = schoolMapper

    /** [roomsInfoRepository], under the name the sign-out resets it by. */
    val roomsInfoViewModel: RoomsInfoRepository get() = roomsInfoRepository

    /** [classesRepository], under the name the sign-out resets it by. */
    val classesViewModel: ClassesRepository get() = classesRepository

    /** The schools [schools] holds now, as the selection sheets' rows. */
    fun toIdNameArray(schools: LiveData<List<School>>): Array<IdName> =
        schools.value.orEmpty().map { IdName(it.name, it.id) }.toTypedArray()

    /**
     * Reads only the current value and does not observe. A null value gives an empty array, and
     * two schools give a two-element array in the same order.
     */
    fun mapSchoolsToArray(schools: LiveData<List<School>>): Array<Course> {
        return (schools.value?.map { school -> schoolMapper.toCourse(school.name, school.id) } ?: emptyList())
            .toTypedArray()
    }

    fun applyLanguageAction(action: UpdateLanguageEvent) {
        val currentLanguage = action.language
        // Both interceptors get the new code before the update coroutine is launched, so requests
        // sent after this call carry it.
        interceptor.locale = currentLanguage.code
        roomsRequestInterceptor.locale = currentLanguage.code
        viewModelScope.launch(block = LanguageUpdateBlock(this, action, null))
    }
}
