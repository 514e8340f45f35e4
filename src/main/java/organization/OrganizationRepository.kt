package organization

import app.auth.AuthApi
import app.menu.model.MenuSection
import app.result.ChatResultState
import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import c8.NotificationPrefs
import entities.Organization
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import rooms.NoticeType
import rooms.RoomGroup
import rooms.RoomNotice

/**
 * The organization (school district) the app shows on its school-app side, loaded from the
 * identity server: its name, logo and sections, the schools it has and which of them the user
 * follows, and the section that is open. The shell, the menus and the section screens read it
 * (some of them as `NotificationSender` or `SchoolsRepository`).
 *
 * [clientId] is the organization the app is made for; another one can be picked
 * ([setOrganizationId]), which is kept in [sharedPreferencesManager] (`organization_id`).
 */
class OrganizationRepository(
    private val api: OrganizationApi,
    private val authApi: AuthApi,
    val sharedPreferencesManager: NotificationPrefs,
    private val clientId: Int,
    private val appScope: CoroutineScope,
) {
    /** The school-app and class requests' interceptors, whose locale the shell sets at start (the container hands on the app's). */
    var tokenInterceptor = app.net2.TokenUrlInterceptor()
    lateinit var lmsInterceptor: app.net2.LmsRequestInterceptor

    private val _organization = MutableStateFlow<Organization?>(null)
    private val _result = MutableStateFlow<ChatResultState<Organization>?>(null)
    private val _loading = MutableStateFlow(false)
    private val _selectedSection = MutableStateFlow<MenuSection?>(null)
    private val _updates = MutableSharedFlow<List<RoomGroup>>(extraBufferCapacity = 8)

    /** The id of the organization shown; the app's own until another is picked. */
    val organizationId: Long
        get() = sharedPreferencesManager.preferences.getLong(KEY_ORGANIZATION_ID, clientId.toLong())

    /** The last load of the organization, as a result; null before the first. */
    val organization: StateFlow<ChatResultState<Organization>?> = _result.asStateFlow()

    /** The loaded organization; null before it is loaded. */
    val organizationFlow: StateFlow<Organization?> = _organization.asStateFlow()
    val organizationDetailsFlow: StateFlow<Organization?> get() = organizationFlow
    val organizationDetails: StateFlow<Organization?> get() = organizationFlow

    /** The loaded organization, or the empty one before it is loaded. */
    val selectedOrganization: StateFlow<Organization> =
        _organization.map { it ?: Organization() }.stateIn(appScope, SharingStarted.Eagerly, Organization())
    val currentOrganization: StateFlow<Organization> get() = selectedOrganization

    /** The organization's name and logo, for the section screens' headers. */
    val organizationName: StateFlow<String?> = _organization.map { it?.label }.stateIn(appScope, SharingStarted.Eagerly, null)
    val organizationTitle: StateFlow<String?> get() = organizationName
    val organizationLogo: StateFlow<String?> = _organization.map { it?.logo }.stateIn(appScope, SharingStarted.Eagerly, null)
    val organizationImage: StateFlow<String?> get() = organizationLogo

    /** The organization's school-app sections. */
    val semesters: StateFlow<List<RoomNotice>?> = _organization.map { it?.sections }.stateIn(appScope, SharingStarted.Eagerly, null)

    /** Whether the organization offers notification settings (it has a notifications section). */
    val features: StateFlow<Boolean> = _organization
        .map { org -> org?.sections.orEmpty().any { it.type == NoticeType.NOTIFICATIONS } }
        .stateIn(appScope, SharingStarted.Eagerly, false)

    /** Whether an organization is loaded, so its badges, notices and loading are shown. */
    val enabled: StateFlow<Boolean> = _organization.map { it != null }.stateIn(appScope, SharingStarted.Eagerly, false)

    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** The school-app (media) and class (rooms) sides' switches, as last set. */
    val mediaEnabled = MutableStateFlow(sharedPreferencesManager.preferences.getBoolean("media_enabled", true))
    val roomsEnabled = MutableStateFlow(sharedPreferencesManager.preferences.getBoolean("rooms_enabled", false))

    /** Whether the organization is still to be loaded. */
    val shouldRefresh: Boolean get() = _organization.value == null

    /** The organization's schools, each with whether the user follows it. */
    val schools = MutableStateFlow<List<RoomGroup>>(emptyList())
    val schoolsFlow: StateFlow<List<RoomGroup>> get() = schools

    /** The schools the user follows. */
    val subscriptionsFlow: Flow<List<RoomGroup>> = schools.map { list -> list.filter { it.isSubscribed } }

    /** Each change of the followed schools, once the server has it. */
    fun updatesFlow(): Flow<List<RoomGroup>> = _updates.asSharedFlow()

    // The section screens' colours (the athletics header, the forms' accent): the organization's theme.
    val theme: Flow<OrganizationTheme?> get() = organizationFlow.map { it?.theme }
    val organizationSettings: Flow<OrganizationTheme?> get() = theme

    /** The open section; the shell opens its screen. */
    val selectedSection: StateFlow<MenuSection?> = _selectedSection.asStateFlow()

    /**
     * Loads the organization (again when [refresh], or when none is loaded yet): emits loading,
     * then the result. The result is kept only through [saveOrganization].
     */
    fun getOrganization(refresh: Boolean): Flow<ChatResultState<Organization>> = flow {
        val loaded = _organization.value
        if (!refresh && loaded != null) {
            emit(ChatLoaded<Organization>(loaded))
            return@flow
        }
        emit(ChatResultState.Loading())
        emit(load())
    }

    /**
     * Keeps a loaded organization (an error or a load in progress changes nothing); its id fills the
     * school-app requests' `[school_id]`.
     */
    fun saveOrganization(result: ChatResultState<Organization>) {
        _result.value = result
        if (result is ChatLoaded) _organization.value = result.data?.also { tokenInterceptor.schoolId = it.id.toString() }
    }

    /** Loads and keeps the organization, emitting it once loaded. */
    fun fetchOrganizationDetails(): Flow<Organization> = flow {
        val result = load()
        saveOrganization(result)
        result.data?.let { if (result is ChatLoaded) emit(it) }
    }

    /** The organization each time another one is loaded. */
    fun organizationChanges(): Flow<Organization> = _organization.filterNotNull()

    private suspend fun load(): ChatResultState<Organization> {
        _loading.value = true
        try {
            val response = api.getOrganization(organizationId)
            val body = response.body()
            if (!response.isSuccessful || body == null) return ChatError(null, response.message(), response.code())
            val sections = body.sections.orEmpty().mapNotNull { section ->
                sectionTypeOf(section.type)?.let { RoomNotice(section.id, it, section.name) }
            }
            return ChatLoaded(Organization(body.id, body.name, body.alias, body.code, body.logo, sections, schools.value, body.theme))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            return ChatError(null, e.message, -1)
        } finally {
            _loading.value = false
        }
    }

    /** Shows organization [id] from now on; -1 forgets the choice (back to the app's own). */
    fun setOrganizationId(id: Long) {
        val editor = sharedPreferencesManager.preferences.edit()
        if (id < 0) editor.remove(KEY_ORGANIZATION_ID) else editor.putLong(KEY_ORGANIZATION_ID, id)
        editor.apply()
    }

    /** Forgets what was loaded for organization [id] (the open section, its schools and details). */
    fun clearOrganizationData(id: Long) {
        if (_organization.value?.id == id || id < 0) {
            _organization.value = null
            _result.value = null
        }
        _selectedSection.value = null
        schools.value = emptyList()
    }

    /** Loads the organization's schools and which of them the user follows. */
    suspend fun loadSchools(): ChatResultState<List<RoomGroup>> = try {
        val response = authApi.getSubscriptions(organizationId.toInt())
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            ChatError(null, response.message(), response.code())
        } else {
            schools.value = body.schools.orEmpty().map { RoomGroup(it.id, it.name, isSubscribed = it.subscribed) }
            ChatLoaded(schools.value)
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        ChatError(null, e.message, -1)
    }

    /**
     * Follows exactly the schools [schoolIds]. At least one school must stay followed: an empty
     * choice is refused without asking the server. Once the server has the change, the schools
     * are read again and the change is announced on [updatesFlow].
     */
    suspend fun updateSubscriptions(schoolIds: Collection<Long>): ChatResultState<List<RoomGroup>> {
        if (schoolIds.isEmpty()) return ChatError(null, "Follow at least one school", 422)
        val response = try {
            api.updateSubscriptions(organizationId, SubscriptionsBody(schoolIds.toList()))
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            return ChatError(null, e.message, -1)
        }
        if (!response.isSuccessful) return ChatError(null, response.message(), response.code())
        val reloaded = loadSchools()
        if (reloaded is ChatLoaded) _updates.emit(reloaded.data.orEmpty())
        return reloaded
    }

    /** Opens section [id] of kind [type] (the shell shows its screen). */
    fun openSection(id: Long, type: NoticeType?) {
        val kind = type ?: _organization.value?.sections?.firstOrNull { it.id == id }?.type ?: return
        // The section's screen asks for its own content: the interceptor puts its id in the requests' URLs.
        tokenInterceptor.sectionId = id.toString()
        _selectedSection.value = MenuSection(id, kind)
    }

    /** Closes the open section: a new shell shows none until one is opened (the last shell's is not its). */
    fun closeSection() {
        _selectedSection.value = null
    }

    // Settings: the organization's schools and the user's default school, as the settings screen
    // reads and chooses them.

    private val defaultSchoolId = MutableStateFlow(sharedPreferencesManager.preferences.getLong(KEY_DEFAULT_SCHOOL_ID, 0L))

    /** The id of the school the user chose as default; 0 until one is chosen. */
    val currentSchool: StateFlow<Long> get() = defaultSchoolId

    /** The organization's schools. */
    val organizationList: StateFlow<List<RoomGroup>> get() = schools

    /** The organization's details. */
    val organizationExtras: StateFlow<Organization?> get() = organizationDetails

    /** Makes school [id] the user's default, kept for the next start. */
    fun setDefaultOrganizationId(id: Long) {
        sharedPreferencesManager.preferences.edit().putLong(KEY_DEFAULT_SCHOOL_ID, id).apply()
        defaultSchoolId.value = id
    }

    companion object {
        const val KEY_ORGANIZATION_ID = "organization_id"
        const val KEY_DEFAULT_SCHOOL_ID = "default_school_id"

        /**
         * The shrunk code's static form of [openSection]: [defaults] marks the arguments left out
         * (bit 2: [extra], bit 4: [type]); [extra] is not used.
         */
        @JvmStatic
        fun openSection(repository: OrganizationRepository, id: Long, extra: Any?, type: NoticeType?, defaults: Int) =
            repository.openSection(id, type.takeIf { defaults and 4 == 0 })

        /** [openSection] under the name the sections menu calls it by. */
        @JvmStatic
        fun send(repository: OrganizationRepository, id: Long, extra: Any?, type: NoticeType?, defaults: Int) =
            openSection(repository, id, extra, type, defaults)

        /** The section kind a server type names (`news`, `events`, ...); null for kinds the app has no screen for. */
        fun sectionTypeOf(type: String): NoticeType? = when (type.lowercase()) {
            "home" -> NoticeType.HOME
            "live_feed" -> NoticeType.LIVE_FEED
            "news" -> NoticeType.NEWS
            "combined_feed" -> NoticeType.COMBINED_FEED
            "events" -> NoticeType.EVENT
            "athletics" -> NoticeType.ATHLETICS
            "staff" -> NoticeType.STAFF
            "dining" -> NoticeType.DINING
            "notifications" -> NoticeType.NOTIFICATIONS
            "documents" -> NoticeType.DOCUMENTS
            "pages" -> NoticeType.PAGES
            "forms" -> NoticeType.FORMS
            "forms_v2" -> NoticeType.FORMS_V2
            else -> null
        }
    }
}
