package com.branelor.media.settings.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.b1_2
import app.result.ChatResultState
import app.util.formatUtcOffset
import app.settings.ui.NotificationsTimezoneSync
import com.branelor.auth.provider.repository.models.TimeZoneItem
import device.DeviceInfo
import events.Event
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.Course
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.json.ColorParser
import app.result.ChatResultState.ChatError as ErrorMessage
import c8.NotificationPrefs
import app.result.ChatResultState.ChatLoaded as SuccessMessage
import app.result.AnyResultState as UiMessage
import com.branelor.arviola.R
import extensions.orZero
import app.common.base.NavigationViewModel
import app.auth.AuthRepository
import je.ApiService
import je.RefreshSchoolsBlock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.flow.FlowOnEach
import app.flow.FlowTransform
import organization.OrganizationRepository as SchoolsRepository
import n8.NotificationGroup
import app.forms.details.SchoolsObserverLambda
import s8.NotificationGroupDaoImpl
import s8.NotificationGroupQuery
import wb.NotificationGroupsSync
import wb.SettingsStore
import app.classwork.actions.FunctionObserver
import app.settings.ui.NotificationsLoadBlock
import app.settings.ui.NotificationsSettingsBlock
import app.settings.ui.OrganizationChangeHandler
import app.settings.ui.SchoolsRefreshedAction
import app.settings.ui.StoredGroupsHandler
import app.settings.ui.ResultFlagCollector
import app.settings.ui.SubscriptionUpdatedAction

/**
 * Two init blocks and the property initializers run in declaration order, so selectedSchoolId and
 * the state flows exist before the second init block wires them up.
 */
class NotificationsViewModel(
    val notificationsRepository: SettingsStore,
    val schoolAppRepository: ApiService,
    val organizationRepository: SchoolsRepository,
    val mapper: ColorParser,
    val sharedPreferencesManager: NotificationPrefs,
    val authRepository: AuthRepository
) : NavigationViewModel() {
    init {
        organizationRepository.organization.asLiveData()
    }

    val authState = authRepository.authState
    val currentOrganization = organizationRepository.currentOrganization.asLiveData()
    val notificationGroups = FlowTransform(10, notificationsRepository.notificationGroups, this).asLiveData()
    val organizationState = organizationRepository.loading.asLiveData()

    /**
     * Fed only from the schools source added in the init below; it stays null until that source
     * emits.
     */
    val selectedSchoolId = MediatorLiveData<Long>()

    @JvmField val searchQuery = MutableStateFlow("")
    val searchQueryState: StateFlow<String> = searchQuery

    val pushEnabledMutable = MutableStateFlow(false)
    val pushEnabled: StateFlow<Boolean> = pushEnabledMutable

    val emailEnabledMutable = MutableStateFlow(false)
    val emailEnabled: StateFlow<Boolean> = emailEnabledMutable

    /** The subscribed groups, which the group count shows (the stored groups' handler below sets them). */
    val selectedGroups = b1_2<List<Course>>(emptyList())

    init {
        val schoolsSource = schoolAppRepository.schools.asLiveData()
        selectedSchoolId.addSource(schoolsSource, FunctionObserver(17, SchoolsObserverLambda(5, this)))

        // Observe the notification groups stored in the local database
        val dao = notificationsRepository.dao as NotificationGroupDaoImpl
        // The query takes no bind arguments, so the argument count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)
        // This flow re-runs the query each time the NotificationGroupEntity table is invalidated,
        // so local writes reach StoredGroupsHandler without a manual reload.
        val storedGroups = CoroutinesRoom.createFlow(
            dao.database,
            false,
            arrayOf("NotificationGroupEntity"),
            NotificationGroupQuery(dao, query, 2)
        )
        FlowTransform(8, storedGroups, notificationsRepository)
            .onEach(StoredGroupsHandler(this, null))
            .launchIn(viewModelScope)

        // Every flow launched in viewModelScope is cancelled when the view model is cleared.
        NotificationGroupsSync(notificationsRepository).flow.launchIn(viewModelScope)

        organizationRepository.organizationChanges()
            .onEach(OrganizationChangeHandler(this, null))
            .launchIn(viewModelScope)

        // These two blocks run concurrently; neither waits for the other, so their effects can
        // land in any order.
        viewModelScope.launch(block = NotificationsLoadBlock(this, null))
        viewModelScope.launch(block = NotificationsSettingsBlock(this, null))
    }

    // What the notification settings screen and its helpers read and call.

    /** The schools the groups belong to, which the groups sheet lists them under. */
    val schoolsRepository: SchoolsRepository get() = organizationRepository

    /** Checks again whether the device lets the app notify, after the permission request or the system settings. */
    val deviceRegistrationManager = DeviceRegistrationManager(this)

    /** Whether class announcements are e-mailed to the user. */
    val groupsState: StateFlow<Boolean> = authRepository.state
        .map { prefs -> prefs.any { it.service == "rooms-announcements" && it.channel == "email" && it.enabled } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether messages are e-mailed to the user. */
    val selectedGroupsState: StateFlow<Boolean> = authRepository.state
        .map { prefs -> prefs.any { it.service == "rooms-chat" && it.channel == "email" && it.enabled } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Whether the e-mail settings apply: they are the class side's, open while the user is signed in. */
    val notificationsState: StateFlow<ChatResultState<Boolean>> get() = authRepository.mobileLoginEnabled

    /** The offset from UTC of the user's time zone, as the notification settings were last sent with. */
    val timeZoneOffset = b1_2<String>()

    /** Opens the announcements' e-mail setting. */
    val navEvent = MutableLiveData<Event<Unit>>()

    /** Opens the messages' e-mail setting. */
    val navMessagesEvent = MutableLiveData<Event<Unit>>()

    /** Other one-off events for the screen. */
    val event = MutableLiveData<Event<Any>>()

    /** Asks the screen to request the notification permission. */
    val requestPermissionEvent = MutableSharedFlow<Unit>()

    /** Asks the screen to open the app's system settings. */
    val openSettingsEvent = MutableSharedFlow<Unit>()

    /** Asks the screen to explain why notifications need the permission. */
    val uiEvent = MutableSharedFlow<Unit>()

    fun onNotificationRowItemClick(item: NotificationRowItem) {
        when (item) {
            NotificationRowItem.ANNOUNCEMENTS -> navEvent.value = Event(Unit)
            NotificationRowItem.MESSAGES -> navMessagesEvent.value = Event(Unit)
        }
    }

    /** [getNotificationGroups], under the name the groups sheet calls. */
    suspend fun getNotifications(): List<Course> = getNotificationGroups()

    /**
     * Sends the notification settings of every subscribed group again with the UTC offset of
     * [timeZone] (a zone's name as the server lists it): a group with no saved setting gets a new
     * one. Gives whether any setting was saved.
     */
    suspend fun syncTimeZone(timeZone: String): Boolean {
        @Suppress("UNCHECKED_CAST")
        val zones = authRepository.getTimeZones().first() as ChatResultState<List<TimeZoneItem>>
        val zone = zones.data?.firstOrNull { it.name == timeZone }
        val state: ChatResultState<DeviceInfo> =
            if (zone == null) ErrorMessage(null, zones.message, zones.code) else SuccessMessage(DeviceInfo(offset = formatUtcOffset(zone.utcOffset)))
        val updated = Ref.BooleanRef()
        val sync = NotificationsTimezoneSync(this, getNotifications().filter { it.isChecked }, notificationsRepository.getCourseSettings(), updated, null)
        suspendCoroutineUninterceptedOrReturn<Any?> { sync.invoke(state, it) }
        return updated.element
    }

    /**
     * Get a list of notification groups.
     *
     * @return A list of notification groups.
     */
    suspend fun getNotificationGroups(): List<NotificationGroup> {
        val groups = notificationsRepository.getNotificationGroups()

        return groups.map { group ->
            mapper.toNotificationGroup(group)
        }
    }

    suspend fun updateSubscriptions(
        groupsToAdd: List<NotificationGroup>,
        groupsToRemove: List<NotificationGroup>
    ): UiMessage {
        // Ref holders let the action objects set these flags from inside the collectors, and the
        // flags are read after collection ends.
        val subscriptionsChanged = Ref.BooleanRef()
        val hasError = Ref.BooleanRef()

        // Groups only in the first list get unsubscribed, groups only in the second get subscribed
        val unsubscribedGroups = groupsToAdd.filter { !groupsToRemove.contains(it) }
        // This mutates the caller's group instances. Groups found in both lists are neither
        // flipped nor sent. For example, add [A, B] and remove [B, C] flips A to false and C to
        // true and leaves B alone.
        unsubscribedGroups.map { it.isSubscribed = false }
        val subscribedGroups = groupsToRemove.filter { !groupsToAdd.contains(it) }
        subscribedGroups.map { it.isSubscribed = true }

        val changedGroups = mapper.mergeGroups(unsubscribedGroups, subscribedGroups)
        // Each update flow is collected to completion before the next group starts, so requests go
        // out one at a time in merged order.
        for (group in changedGroups) {
            // A null group id or an unset selected school goes through orZero before the request
            // is made.
            FlowOnEach(
                notificationsRepository.updateSubscription(
                    group.name,
                    group.id.toLongOrNull().orZero(),
                    selectedSchoolId.value.orZero(),
                    group.isSubscribed
                ),
                SubscriptionUpdatedAction(subscriptionsChanged, null),
                1
            ).collectLatest(ResultFlagCollector(hasError))
        }

        // The schools are refreshed only when at least one update reported a change. hasError goes
        // to the refresh action as well and is read only after the refresh finishes.
        if (subscriptionsChanged.element) {
            flow(RefreshSchoolsBlock(schoolAppRepository, null))
                .collectLatest(SchoolsRefreshedAction(this, groupsToAdd, changedGroups, hasError, null))
        }

        // Any recorded error wins over success, even if some groups updated.
        return if (hasError.element) {
            ErrorMessage(R.string.form_error)
        } else {
            // The success message is only shown when at least one group got subscribed
            SuccessMessage(
                R.string.success_notifications_subscription
                    .takeIf { changedGroups.any { it.isSubscribed } }
                    .orZero()
            )
        }
    }
}
