package com.branelor.app.main.activity

import androidx.lifecycle.LiveData
import app.main.emitSecondarySignalCoroutine
import app.main.MainRoomsUpdateHandler
import app.main.NewDeviceNotificationContinuation
import app.main.RequestContinuation
import rooms.RoomGroup
import classes.model.ClassSelection
import com.branelor.core_ui.BaseFragmentVM
import events.Event
import kotlinx.coroutines.flow.Flow
import main.BadgeState
import main.SectionsMenu
import models.FeatureType
import rooms.NoticeType
import rooms.RoomNotice
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import badges.BadgesNotifier
import app.common.base.NavigationViewModel as BaseViewModel
import classes.ClassesViewModel as ClassesRepository
import com.branelor.arviola.R
import com.google.gson.Gson
import app.result.ChatResultState.ChatError as ErrorResource
import app.result.ChatResultState as Resource
import c8.NotificationPrefs as SharedPreferencesManager
import app.result.ChatResultState.ChatLoaded as SuccessResource
import device.DeviceInfo as Device
import entities.Organization
import extensions.orFalse
import extensions.orZero
import extensions.toBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import main.ClassFeedDestination
import main.ClassMessagesDestination
import main.ContentType
import main.MainActions
import main.PushDestination
import main.ResourceDestination
import a7.AppDispatchers as NotificationMapper
import coursedata.CourseRecord as NotificationGroup
import notifications.NotificationSetting
import wb.SettingsStore as NotificationsRepository
import organization.OrganizationRepository
import resources.ResourceProvider
import rooms.RoomsInfoRepository
import app.mappers.DtoMapper as RoomsSectionsMapper
import je.ApiService as SchoolAppRepository
import app.json.ColorParser as SettingsMapper
import ui.UiAction

class MainActivityViewModel(
    val authRepository: AuthRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    val schoolAppRepository: SchoolAppRepository,
    @JvmField val organizationRepository: OrganizationRepository,
    val sharedPreferencesManager: SharedPreferencesManager,
    val roomsSectionsMapper: RoomsSectionsMapper,
    val notificationsRepository: NotificationsRepository,
    isTablet: Int,
    val sku: String,
    private val mapper: NotificationMapper,
    private val settingsMapper: SettingsMapper,
    resourceProvider: ResourceProvider,
    private val badgesNotifier: BadgesNotifier,
    private val appScope: CoroutineScope
) : BaseViewModel() {

    var timestamp: Long = 0

    private val _organizationLoadingStateFlow = organizationRepository.loading
    private val _organizationEnabledStateFlow = organizationRepository.enabled
    private val _organizationEnabledLiveDataState = MutableLiveData<Boolean>()
    val organizationEnabledLiveDataState: LiveData<Boolean> = _organizationEnabledLiveDataState
    val recipientIdLiveDataState = MediatorLiveData<Long>()
    private val _notificationSettingsEnabledLiveDataState = MediatorLiveData<Boolean>()
    val notificationSettingsEnabledLiveDataState: LiveData<Boolean> =
        _notificationSettingsEnabledLiveDataState
    /**
     * The loading state is shown only while the organization is enabled.
     */
    val organizationLoadingLiveDataState =
        combine(_organizationLoadingStateFlow, _organizationEnabledStateFlow) { loading, enabled ->
            loading && enabled
        }.asLiveData()
    val mobileLoginEnabledLiveDataState =
        authRepository.mobileLoginEnabled.asLiveData().distinctUntilChanged()
    val alternateLoginEnabledLiveDataState =
        authRepository.alternateLoginEnabled.asLiveData().distinctUntilChanged()
    private val _pushNavigationLiveDataState = MutableLiveData<PushDestination?>()
    val pushNavigationLiveDataState: LiveData<PushDestination?> = _pushNavigationLiveDataState
    private val _notificationsFlagStateFlow = MutableStateFlow(false)
    val notificationsFlagLiveDataState = _notificationsFlagStateFlow.asLiveData()
    /**
     * Eager, so it starts collecting at creation. A resource without data becomes a default
     * Organization.
     */
    val organizationStateFlow: StateFlow<Organization> = organizationRepository.organization
        .filterNotNull()
        .map { it.dataOrNull() ?: Organization() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Organization())
    /**
     * Emits true when the mapped sections are not empty.
     */
    val semesterListLiveDataState = organizationRepository.semesters
        .filterNotNull()
        .map { roomsSectionsMapper.map(it) }
        .map { it.isNotEmpty() }
        .asLiveData()
    val badgeCountLiveState = classesRepository.badgeCount
        .map { it.orZero() }
        .asLiveData()
        .distinctUntilChanged()
        .map { count -> if (_organizationEnabledStateFlow.value) count else 0 }
    private val _toastLiveDataState = MutableLiveData<Int>()
    val toastLiveDataState: LiveData<Int> = _toastLiveDataState
    val navigationEvents = MutableSharedFlow<Unit>()
    /** Whether the drawer hides its rooms-and-classes label; unset shows it. */
    val hideRoomsAndClasses = androidx.lifecycle.b1_2<Boolean>()
    private val _loginEventLiveDataState = MutableLiveData<Any>()
    val loginEventLiveDataState: LiveData<Any> = _loginEventLiveDataState
    val closeEvents = MutableSharedFlow<Unit>()
    val logoutEvents = MutableSharedFlow<Unit>()
    private val _subscriptionEnabledFlowState = MutableStateFlow(true)
    val subscriptionEnabledLiveState =
        _subscriptionEnabledFlowState.asLiveData().distinctUntilChanged()
    private val _notificationGroupsLiveDataState = MutableLiveData<List<NotificationGroup>>()
    val notificationGroupsLiveDataState: LiveData<List<NotificationGroup>> =
        _notificationGroupsLiveDataState
    private val _organizationDetailsLiveDataState = MutableLiveData<Organization>()
    val organizationDetailsLiveDataState: LiveData<Organization> =
        _organizationDetailsLiveDataState
    private val _progressLiveDataState = MutableLiveData(true)
    val progressLiveDataState: LiveData<Boolean> = _progressLiveDataState
    var content = ""
    var contentType = ""
    private val _titleLiveDataState = MutableLiveData("")
    val titleLiveDataState: LiveData<String> = _titleLiveDataState
    val onboardingLiveDataState = authRepository.onboarding
    private val _refreshSettingsFlow = MutableSharedFlow<Unit>()
    val refreshSettingsFlow: SharedFlow<Unit> = _refreshSettingsFlow.asSharedFlow()

    init {
        // A new shell opens on no section, whatever the app-wide state kept from the last one.
        organizationRepository.closeSection()
        badgesNotifier.badges
            .filterNotNull()
            .map { setNotificationsFlag(it.isNotEmpty()) }
            .asLiveData()

        _notificationSettingsEnabledLiveDataState.addSource(
            organizationRepository.features.asLiveData()
        ) {
            _notificationSettingsEnabledLiveDataState.value = it
        }

        // Tablets enable notifications on every session emission. Other devices start with media
        // on and rooms off.
        if (isTablet.toBoolean()) {
            authRepository.observeSession()
                .onEach { updateNotificationsEnabled(true) }
                .launchIn(viewModelScope)
        } else {
            setRoomsAndMediaEnabled(true, false)
        }

        // The user's time zone is read with the signed-in user (at the sign-in, and at once on a later start), in the
        // app's scope, so the notification settings show it as they open and their time-zone list opens with it.
        authRepository.userId.filter { it.isNotEmpty() }
            .onEach { appScope.launch { authRepository.loadTimeZone() } }
            .launchIn(viewModelScope)

        recipientIdLiveDataState.addSource(schoolAppRepository.schoolApp.asLiveData()) {
            recipientIdLiveDataState.value = it?.userId
        }

        notificationsRepository.observeNotificationGroups()
            .onEach { _notificationGroupsLiveDataState.value = it }
            .launchIn(viewModelScope)

        notificationsRepository.syncNotificationGroups()
            .launchIn(viewModelScope)

        organizationRepository.fetchOrganizationDetails()
            .onEach { _organizationDetailsLiveDataState.value = it }
            .launchIn(viewModelScope)

        // Once the push service's token is recorded, the notification groups are read again and a
        // new device subscribes its default groups (NewDeviceNotificationContinuation), once, for the
        // recipient the school-app record names the device by.
        schoolAppRepository.pushToken
            .onEach { token ->
                val device = Device(schoolAppRepository.schoolApp.value?.userId.orZero(), pushToken = token)
                notificationsRepository.syncNotificationGroups()
                    .collect { NewDeviceNotificationContinuation(this, device).invoke(it) }
            }
            .launchIn(viewModelScope)
    }

    suspend fun registerNotificationDevice(device: Device?) {
        // Forces a refresh. collectLatest cancels a subscription still running when a newer
        // organization arrives. The preference is cleared only after the flow completes, and is
        // not cleared if it throws.
        organizationRepository.getOrganization(true)
            .map { it.dataOrNull() }
            .map { it?.code }
            .collectLatest { subscribeToNotificationChannels(device) }
        sharedPreferencesManager.putBoolean("new_notification_device", false)
    }

    suspend fun subscribeToNotificationChannels(device: Device?) {
        // Each default group is launched in appScope, so the subscriptions outlive this view
        // model. A missing code becomes "", and a null device sends id 0.
        notificationsRepository.getDefaultGroups().map { group ->
            notificationsRepository.updateSubscription(
                group.code ?: "",
                group.id,
                device?.id.orZero(),
                true
            ).launchIn(appScope)
        }
    }

    private var observeClassesJob: Job? = null

    fun observeClasses() {
        // Collected in viewModelScope, and each call replaces the previous collector.
        observeClassesJob?.cancel()
        observeClassesJob = schoolAppRepository.schoolApp
            .onEach { refreshBadges() }
            .launchIn(viewModelScope)
    }

    fun onAction(action: UiAction) {
        when (action) {
            MainActions.Confirm -> {
                viewModelScope.launch {
                    navigationEvents.emit(Unit)
                }
            }

            MainActions.Cancel -> {
                viewModelScope.launch {
                    closeEvents.emit(Unit)
                }
            }

            MainActions.Dismiss -> Unit

            else -> Unit
        }
    }

    fun updateNotificationsEnabled(enabled: Boolean) {
        // Saves each emitted organization before setting the flag, and the flag is set once per
        // emission.
        organizationRepository.getOrganization(organizationRepository.shouldRefresh)
            .onEach { organizationRepository.saveOrganization(it) }
            .onEach { setNotificationsFlag(enabled) }
            .launchIn(appScope)
    }

    suspend fun loadNotificationItems(): List<NotificationSetting> {
        return notificationsRepository.getNotificationGroups().map { group ->
            settingsMapper.toNotificationSetting(group)
        }
    }

    fun sendPushNotification() {
        // Both fields must be set. content is parsed as JSON into the push content type.
        if (content.isNotEmpty() && contentType.isNotEmpty()) {
            val viewEvent =
                Gson().fromJson(content, PushNotificationMapper.Content::class.java)
            // Resolve the content type by the file types each entry accepts
            val type = ContentType.values().firstOrNull { it.types.contains(contentType) }

            // An unrecognised type posts null, which clears any previous destination.
            val event: PushDestination? = when (type) {
                null -> null

                ContentType.RESOURCE -> ResourceDestination(
                    viewEvent.classId,
                    viewEvent.resourceId
                )

                ContentType.CLASS_FEED -> ClassFeedDestination(
                    viewEvent.classId
                )

                ContentType.CLASS_MESSAGES -> ClassMessagesDestination(
                    viewEvent.classId,
                    viewEvent.threadId
                )
            }
            _pushNavigationLiveDataState.value = event
        }
    }

    fun selectClass(classId: String) {
        // Looks only at the classes already loaded. An unknown id does nothing.
        classesRepository.classes.value.find {
            it.id == classId
        }?.let { gClass ->
            classesRepository.scope.launch {
                classesRepository.setSelectedClass(gClass)
            }
        }
    }

    fun setNotificationsFlag(enabled: Boolean) {
        // Ignored while the organization is not enabled, so a flag set before then is dropped
        // rather than held.
        if (!_organizationEnabledStateFlow.value)
            return

        if (_notificationsFlagStateFlow.value != enabled) {
            _notificationsFlagStateFlow.value = enabled
        }
    }

    fun setRoomsAndMediaEnabled(mediaEnabled: Boolean, roomsEnabled: Boolean) {
        organizationRepository.mediaEnabled.value = mediaEnabled
        organizationRepository.roomsEnabled.value = roomsEnabled

        organizationRepository.sharedPreferencesManager.run {
            putBoolean("rooms_enabled", roomsEnabled)
            putBoolean("media_enabled", mediaEnabled)
            // Derived flags: (media true, rooms false) gives media_only true and rooms_only false.
            // Both true gives neither.
            putBoolean("rooms_only", roomsEnabled && !mediaEnabled)
            putBoolean("media_only", !roomsEnabled && mediaEnabled)
        }

        // Marked enabled whatever the arguments are.
        _organizationEnabledLiveDataState.value = true
    }

    fun refreshBadges() {
        // Reads the current LiveData value, which is null until something observes it, and null is
        // treated as false.
        if ((mobileLoginEnabledLiveDataState.value?.dataOrNull() as Boolean?).orFalse()) {
            _loginEventLiveDataState.value = Any()
        }
    }

    /**
     * Works out which settings changed. Entries are matched by equality, and the setting objects
     * passed in have isSubscribed rewritten in place. Example without class sorting: old [A, B]
     * and new [A, C] send B as unsubscribed and C as subscribed; A is left alone.
     */
    suspend fun updateSubscriptions(
        oldSubscriptions: List<NotificationSetting>,
        newSubscriptions: List<NotificationSetting>,
        classSortingEnabled: Boolean
    ): Resource<*> {
        var newSubscriptionUpdating = false
        var unsubscriptionUpdating = false

        // Compares only the isSubscribed flag of the first entry in each list. An empty list
        // counts as false.
        val firstDate = oldSubscriptions.firstOrNull()?.isSubscribed.orFalse()
        val firstNewDate = newSubscriptions.firstOrNull()?.isSubscribed.orFalse()
        val datesSame = firstDate == firstNewDate

        val updatedOldSubscriptions = oldSubscriptions.filter {
            if (classSortingEnabled && !datesSame)
                // With class sorting on and the first flags differing, every old entry sharing the
                // last old entry's type is also sent as unsubscribed, even if it is still in the
                // new list.
                it !in newSubscriptions || it.type == oldSubscriptions.last().type
            else
                it !in newSubscriptions
        }.onEach {
            it.isSubscribed = false
        }

        val updatedNewSubscriptions = newSubscriptions.filter {
            if (classSortingEnabled && datesSame)
                // With class sorting on and the first flags equal, every new entry sharing the
                // last old entry's type is also re-sent as subscribed.
                it !in oldSubscriptions || it.type == oldSubscriptions.last().type
            else
                it !in oldSubscriptions
        }.onEach {
            it.isSubscribed = true
        }

        val subscriptionSettings =
            settingsMapper.mergeSubscriptions(updatedOldSubscriptions, updatedNewSubscriptions)

        for (subscription in subscriptionSettings) {
            notificationsRepository.updateSubscription(
                subscription.code,
                subscription.settingId.orZero(),
                recipientIdLiveDataState.value.orZero(),
                subscription.isSubscribed
            ).onEach {
                // Set on any emission, not just success, so any update that emits leads to a
                // school app refresh below.
                unsubscriptionUpdating = true
            }.collectLatest {
                // One failed update is enough to make the whole call return an error, and the loop
                // still sends the rest.
                if (it is ErrorResource) newSubscriptionUpdating = true
            }
        }

        if (unsubscriptionUpdating) {
            // An error while refreshing also turns the result into an error.
            schoolAppRepository.refresh().collectLatest {
                if (it is ErrorResource) newSubscriptionUpdating = true
            }
        }

        return if (newSubscriptionUpdating) {
            ErrorResource(R.string.something_went_wrong_try_again)
        } else {
            SuccessResource(
                (if (subscriptionSettings.any { it.isSubscribed }) {
                    R.string.success_notifications_subscription
                } else null).orZero()
            )
        }
    }

    fun setSubscriptionEnabled(enabled: Boolean) {
        // For a Boolean this succeeds unless the value already equals enabled, so it always ends
        // up as enabled.
        _subscriptionEnabledFlowState.compareAndSet(!enabled, enabled)
    }

    // --- what the shell (MainActivity) and its helpers read ---

    /** The push that opened the app: its content (JSON) and content type, under the shell's names. */
    var pushContent: String
        get() = content
        set(value) {
            content = value
        }
    var pushContentType: String
        get() = contentType
        set(value) {
            contentType = value
        }

    /** When the organization's notifications were last synced (from the push that opened the app). */
    @JvmField
    var lastSyncTime: Long = 0

    /** Whether a user is signed in, as a result. */
    val authState: StateFlow<Resource<Boolean>> get() = authRepository.authState

    /** The signed-in state as a one-time event for the shell's bindings. */
    val sessionEvent: LiveData<Event<Boolean>> = authRepository.authState
        .map { Event(it.dataOrNull() == true) }
        .asLiveData()

    /** Set while a web sign-in is under way. */
    val authenticatingState = MutableLiveData(false)

    /** The organization (the shell's notification sender). */
    val notificationSender: OrganizationRepository get() = organizationRepository

    /** Whether an organization is loaded. */
    val organizationState: StateFlow<Boolean> get() = organizationRepository.enabled
    val organizationEnabledState: LiveData<Boolean> get() = organizationEnabledLiveDataState
    val organizationLoadingState: StateFlow<Boolean> get() = organizationRepository.loading

    /** The open school-app section's kind, which the shell navigates to. */
    val selectedSection: LiveData<NoticeType> = organizationRepository.selectedSection
        .filterNotNull()
        .map { it.type }
        .asLiveData()

    /** The class feature picked in the rooms menu, which the shell opens. */
    val selectedFeature: LiveData<FeatureType> = classesRepository.sharedTabs
        .map { it.type }
        .asLiveData()

    /** The sections as the shell's back handling reads them. */
    val sectionsMenu = SectionsMenu(organizationRepository, viewModelScope)
    val sectionsFlow: Flow<List<RoomNotice>?> get() = organizationRepository.semesters

    /** The last section a push or a shortcut opened. */
    val lastNavigationLiveData = MutableLiveData<Event<RoomNotice>>()

    val badgeCountState: LiveData<Int> get() = badgeCountLiveState
    val badgeState: StateFlow<BadgeState> = combine(badgesNotifier.badges, badgesNotifier.read, ::BadgeState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, BadgeState())

    /** Whether the badge button may refresh: while an organization is loaded. */
    val refreshBadgesState: LiveData<Boolean> get() = organizationEnabledLiveDataState

    val classesState: LiveData<List<ClassSelection>> = classesRepository.classes.asLiveData()

    /** The id of the device record the course subscriptions were last synced for. */
    val classesLiveData = androidx.lifecycle.b1_2<Long>()

    /** The course subscriptions' store. */
    val subscriptionRepository: NotificationsRepository get() = notificationsRepository

    /** The organization whose notifications a tapped push asked to open (0 for none). */
    var notificationsTarget: Long? = null
    val notificationsFlagState: StateFlow<Boolean> get() = _notificationsFlagStateFlow

    /** Whether the start-up finished with the session in place (false: it ended in a logout). */
    val startupState = MutableLiveData<Boolean>()

    fun setStartupState(done: Boolean) {
        startupState.value = done
    }

    /** Hands the current sign-in state to the shell's login observer. */
    fun handleLogin() {
        _loginEventLiveDataState.value = authState.value
    }

    /** The graph the shell navigates to, once. */
    val navigationEvent = MutableLiveData<Event<Int>>()

    val loadingState: LiveData<Boolean> get() = organizationLoadingLiveDataState
    val subscriptionEnabledState: LiveData<Boolean> get() = subscriptionEnabledLiveState
    val subscriptionRefreshState: SharedFlow<Unit> get() = refreshSettingsFlow
    val toastEvent: LiveData<Int> get() = toastLiveDataState

    /** Asks the shell to request the notification permission. */
    val permissionRequestFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** An overlay the shell opens. */
    val openFragmentFlow = MutableSharedFlow<BaseFragmentVM<*>>(extraBufferCapacity = 1)

    /** The rooms menu's title: the ward or user looked at. */
    val roomTitle: LiveData<String> = roomsInfoRepository.selectedRoom.map { it.name }.asLiveData()

    /** Whether the shell shows its menu (on top-level screens). */
    val menuVisible = MutableLiveData(false)

    /** The overlay shown, by its tag. */
    val titleEvent: MutableLiveData<String> get() = _titleLiveDataState
    val titleLiveData: LiveData<String> get() = titleLiveDataState

    /** One-time signals to the shell: an error to show (a text id), and new content to show. */
    @JvmField val loadingEvent = AuthRepository.EventLiveData<Int>()
    @JvmField val contentEvent = AuthRepository.EventLiveData<Any>()

    /** The signals the shell's helpers emit (navigation, and the badge notice dialog). */
    val navigationSignal = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val dialogSignal = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Loads the organization with its sections, and its schools. */
    suspend fun loadSections() {
        organizationRepository.getOrganization(organizationRepository.shouldRefresh)
            .collect { if (it !is Resource.Loading) organizationRepository.saveOrganization(it) }
        organizationRepository.loadSchools()
        // A push that opened the app names an organization: once it is loaded, its notifications open.
        if (lastSyncTime != 0L) {
            val loaded = organizationRepository.organization.value ?: return
            val groups = if (loaded is SuccessResource) SuccessResource(listOfNotNull(loaded.data?.asGroup())) else loaded
            @Suppress("UNCHECKED_CAST")
            (MainRoomsUpdateHandler(this, false, null) as suspend (Any?) -> Any?)(groups)
        }
    }

    /** The loaded organization as the drawer's organization switcher shows it. */
    val organizationGroup: LiveData<RoomGroup> = organizationStateFlow.map { it.asGroup() }.asLiveData()

    /**
     * Loads the class side for a signed-in user: the user's rooms account, then the classes (a
     * guardian's of the ward looked at), then their badges; and the app's school-app record.
     */
    suspend fun initRooms() {
        if (authRepository.authState.value.dataOrNull() != true) return
        roomsInfoRepository.load(null).collect { }
        val ward = roomsInfoRepository.selectedRoom.value
        val isGuardian = roomsInfoRepository.roomsInfo.value.role == "guardian"
        classesRepository.loadClasses(if (isGuardian) ward.id else "", ward.name)
        badgesNotifier.refresh(viewModelScope)
        RequestContinuation(this, authRepository.deviceId()).invoke()
    }

    /** The rooms switch: on shows the class side, off the school-app side. */
    fun onRoomsSwitchChanged(roomsOn: Boolean) = setRoomsAndMediaEnabled(!roomsOn, roomsOn)

    /** The menu shows on top-level screens. */
    fun onDestinationChanged(isHome: Boolean, isTopLevel: Boolean) {
        menuVisible.value = isTopLevel || isHome
    }

    /** The badge button's notice, for a signed-in user with badges. */
    suspend fun emitSecondaryNotice() = emitSecondarySignalCoroutine()

    fun action(action: Action) {
        when (action) {
            Action.StartWatchingBadges -> badgesNotifier.refresh(viewModelScope)
            Action.StopWatchingBadges -> badgesNotifier.stop()
        }
    }

    companion object {
        /** The static forms the shell's Java continuations resume. */
        @JvmStatic
        suspend fun registerNotificationDevice(viewModel: MainActivityViewModel, device: Device?) = viewModel.registerNotificationDevice(device)

        @JvmStatic
        suspend fun subscribeToNotificationChannels(viewModel: MainActivityViewModel, device: Device?) =
            viewModel.subscribeToNotificationChannels(device)
    }
}

/**
 * The shell's rooms-side sections of the organization, in order, each once. The container passes
 * the DTO mapper as the shell's sections mapper.
 */
/** The organization as a group: its label and its sections. */
private fun Organization.asGroup() = RoomGroup(id, name, label, notices = sections)

internal fun RoomsSectionsMapper.map(sections: List<RoomNotice>?): List<RoomNotice> = sections.orEmpty().distinctBy { it.id }
