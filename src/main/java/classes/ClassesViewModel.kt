package classes

import app.result.ChatResultState.ChatError
import app.result.ChatResultState.ChatLoaded
import app.result.ChatResultState as EmptyState
import core.FlagManager
import classes.model.ClassState as Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mappers.ClassesMapper
import classes.model.ClassSelection
import models.ClassSelectionFlags
import models.FeatureType
import models.Tab
import app.net2.LmsRequestInterceptor
import java.io.IOException

class ClassesViewModel(
    private val roomsRequestInterceptor: LmsRequestInterceptor,
    private val classesApi: ClassesApi,
    private val classesMapper: ClassesMapper,
    val appScope: CoroutineScope,
    private val flagManager: FlagManager
) {
    private val _state = MutableStateFlow(EMPTY_STATE)
    val state = _state

    private val _classes = MutableStateFlow<List<ClassSelection>>(emptyList())
    val classes = _classes
    val classCache = mutableMapOf<String, List<ClassSelection>>()

    /**
     * Built against the initial empty state, so class-dependent tabs are absent until rebuilt.
     */
    var tabs: List<Tab> = buildTabs()
    var selectedTab: FeatureType = FeatureType.STREAMS
    /**
     * STREAMS is always added first, so this starts on the STREAMS tab.
     */
    val _tabsFlow = MutableStateFlow(tabs.first())
    val sharedTabs = _tabsFlow.asStateFlow()

    /**
     * Reads the current state's flags, so the result depends on which class is selected when it is
     * called.
     */
    fun buildTabs(): ArrayList<Tab> {

        val newTabList = ArrayList<Tab>()

        newTabList.add(Tab(FeatureType.STREAMS))
        // BEHAVIOR needs both the local flag and the class setting.
        if (flagManager.isLocalFlagEnabled("enabled_behavior") && state.value.data.flags.behaviorEnabled) {
            newTabList.add(Tab(FeatureType.BEHAVIOR))
        }
        if (state.value.data.flags.classworkEnabled) {
            newTabList.add(Tab(FeatureType.CLASSWORK))
        }
            // MATERIALS depends only on this flag, not on class settings.
            if (flagManager.isEnabled("rooms-materials-vue")) {
                newTabList.add(Tab(FeatureType.MATERIALS))
            }
        newTabList.add(Tab(FeatureType.MESSAGES))
        newTabList.add(Tab(FeatureType.CLASS_INFO))
        return newTabList
    }

    suspend fun selectClass(
        classSelection: ClassSelection = classes.value.first()
    ): EmptyState<Any> {

        // An empty id is rejected before any state changes.
        if(classSelection.id.isEmpty())
        {
            return ChatError(Any())
        }

        // Without an id the current state is published again unchanged
        (classSelection.id.takeIf {
            it.length <= 0
        }?.let {
            _state.value = Resource(
                data = _state.value.data
            )
            return ChatLoaded(Any())
        })


        // Only classes already in the list can be selected; otherwise ChatError returns and state
        // is untouched.
        return classes
            .value.find {
                it.id == classSelection.id
            }?.let { classSelection ->

                val settingsResponse =
                    (classSelection.id.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        try {
                            classesApi.getClassSettings(
                                it
                            )
                        } catch (e: IOException) {
                            null
                        }
                    })

                selectedTab = FeatureType.STREAMS

                // Set before the new state is published, so observers see the interceptor already
                // holding this class id.
                roomsRequestInterceptor.setCurrentClassId(classSelection.id)

                // A failed settings call gives a null body, so every flag falls back to false.
                // Argument order must match the constructor.
                val flags = ClassSelectionFlags(
                    settingsResponse?.body()?.settings?.isDocumentsEnabled ?: false,
                    settingsResponse?.body()?.settings?.isMessagesEnabled ?: false,
                    settingsResponse?.body()?.settings?.isClassInfoEnabled ?: false,
                    settingsResponse?.body()?.settings?.isAnnouncementsEnabled ?: false,
                    settingsResponse?.body()?.settings?.isClassworkEnabled ?: false,
                    settingsResponse?.body()?.settings?.isBehaviorEnabled ?: false,
                )

                // Fields come from the list entry, which shadows the argument, not from the
                // caller's copy.
                val newClass = ClassSelection(
                    className = classSelection.className,
                    color = classSelection.color,
                    id = classSelection.id,
                    sortKey = classSelection.sortKey,
                    teacherName = classSelection.teacherName,
                    rooms = classSelection.rooms,
                    flags = flags,
                )

                _state.value = Resource(data = newClass)

                ChatLoaded(Any())
            } ?: ChatError(Any())
    }

    /** The selected class, under the names its readers use. */
    val selectedClass: StateFlow<Resource<ClassSelection>> get() = _state
    val flow: StateFlow<Resource<ClassSelection>> get() = _state
    val classesState: MutableStateFlow<Resource<ClassSelection>> get() = _state

    /** The shown class list, which the rooms menu swaps when another ward is picked. */
    val mutableClasses: MutableStateFlow<List<ClassSelection>> get() = _classes

    /** The classes of each ward (by ward id), as loaded. */
    val classesByStudent = mutableMapOf<String, List<ClassSelection>>()

    /** Every loaded class of every ward, for the menus that list them together. */
    val sections = MutableStateFlow<List<ClassSelection>>(emptyList())

    /** The unread count over the user's classes, as the badges last gave it; null before any. */
    val badgeCount = MutableStateFlow<Int?>(null)

    /** The scope class selections run in, which outlives the screens. */
    val scope: CoroutineScope get() = appScope

    suspend fun setSelectedClass(classSelection: ClassSelection) = selectClass(classSelection)

    /**
     * Loads the classes of [wardId] (a guardian's ward; empty for the user's own classes) from the
     * rooms server, keeps them per ward (by id and by [wardName]) and shows them as [classes].
     * A failed load leaves the list as it was.
     */
    suspend fun loadClasses(wardId: String = "", wardName: String = ""): EmptyState<List<ClassSelection>> {
        val shown = classes.value
        val load = Any().also { latestLoad = it }
        val response = try {
            classesApi.getClassesForTeachers(wardId, "name")
        } catch (e: Exception) {
            return ChatError(null, e.message, -1)
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) return ChatError(null, response.message(), response.code())
        // A sign-out while they loaded emptied the shown list: these are the ended session's classes, and stay out.
        if (shown.isNotEmpty() && classes.value.isEmpty()) return ChatError(null, null, -1)
        val loaded = classesMapper.map(body.classes.orEmpty())
        // A later load or a ward shown meanwhile (another ward picked, another user signed in) overtook this one: its classes stay out.
        if (latestLoad !== load) return ChatLoaded(loaded)
        classesByStudent[wardId] = loaded
        classCache[wardName] = loaded
        sections.value = classesByStudent.values.flatten().distinctBy { it.id }
        showClasses(wardId, loaded)
        return ChatLoaded(loaded)
    }

    /** Shows [wardId]'s classes as [classes]; the school-app requests name that ward (none for the user's own). */
    fun showClasses(wardId: String, loaded: List<ClassSelection>) {
        latestLoad = null
        roomsRequestInterceptor.wardId = wardId.ifEmpty { null }
        _classes.value = loaded
    }

    /** The last class load begun, whose classes alone may show; none once a ward's loaded classes are shown. */
    private var latestLoad: Any? = null

    /** The class list's page links; the list loads whole here, so they stay null until cleared. */
    val paging = Paging()

    class Paging {
        var next: String? = null
        var previous: String? = null
    }

    companion object {
        /** No class selected. */
        val DEFAULT_STATE: Resource<ClassSelection> get() = EMPTY_STATE

        private val EMPTY_STATE = Resource(
            data = ClassSelection()
        )
    }
}
