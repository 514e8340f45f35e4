package badges

import app.badges.Badge
import app.badges.BadgeType
import classes.ClassesViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The unread counts (badges) of the user's classes, from the rooms server: [badges] holds every
 * non-zero badge of the loaded classes, and the classes repository's badge count their sum; [read] tells
 * whether the loaded classes' counts have been read since the last [clear], whatever they are.
 * A screen that shows one feature of one class [observe]s its count on [flow] and clears it once
 * read ([clearBadge]); [badgeUpdates] tells of each cleared badge.
 */
class BadgesNotifier(private val api: BadgesApi, private val classesRepository: ClassesViewModel) {
    private val _badges = MutableStateFlow<List<Badge>>(emptyList())
    val badges: StateFlow<List<Badge>> = _badges.asStateFlow()

    /** The badges under the name the rooms menu's class list reads them by. */
    val wards: StateFlow<List<Badge>> get() = badges

    private val _read = MutableStateFlow(false)
    val read: StateFlow<Boolean> = _read.asStateFlow()

    private val _flow = MutableStateFlow(0)

    /** The count of the feature last [observe]d. */
    val flow: StateFlow<Int> = _flow.asStateFlow()

    private val _badgeUpdates = MutableSharedFlow<Badge>(extraBufferCapacity = 8)
    val badgeUpdates: SharedFlow<Badge> = _badgeUpdates.asSharedFlow()

    private var refreshing: Job? = null

    /** The clears made so far, and the last one of each class: a read that began before it keeps that class's cleared counts. */
    private var clears = 0
    private val lastClear = mutableMapOf<String, Int>()

    /** Reads the badges of every loaded class, of every ward, again. */
    fun refresh(scope: CoroutineScope) {
        refreshing?.cancel()
        refreshing = scope.launch {
            val began = clears
            val classes = classesRepository.sections.value
            publish(classes.flatMap { load(it.id) }, began)
            if (classes.isNotEmpty()) _read.value = true
        }
    }

    /** Loads the badges of [classId] and shows the count of [section] on [flow]. */
    fun observe(classId: String, section: String, scope: CoroutineScope) {
        if (classId.isEmpty()) return
        scope.launch {
            val began = clears
            val loaded = load(classId)
            publish(_badges.value.filter { it.classId != classId } + loaded, began)
            _flow.value = loaded.firstOrNull { it.badgeType.key == section }?.count ?: 0
        }
    }

    /** Marks [section] of [classId] read on the server, and takes its badge away. */
    fun clearBadge(classId: String, section: String, scope: CoroutineScope) {
        scope.launch {
            val response = runCatching { api.clearBadge(classId, section) }.getOrNull()
            if (response?.isSuccessful != true) return@launch
            val remaining = toBadges(classId, response.body().orEmpty())
            lastClear[classId] = ++clears
            publish(_badges.value.filter { it.classId != classId } + remaining)
            BadgeType.of(section)?.let { _badgeUpdates.emit(Badge(0, classId, it)) }
            if (_flow.value != 0 && remaining.none { it.badgeType.key == section }) _flow.value = 0
        }
    }

    /** Forgets every badge (at logout). */
    fun clear() {
        stop()
        publish(emptyList())
        _read.value = false
        _flow.value = 0
    }

    /** Stops a refresh under way. */
    fun stop() {
        refreshing?.cancel()
        refreshing = null
    }

    private suspend fun load(classId: String): List<Badge> {
        // A cancelled refresh ends here rather than reading its cancellation as no badges.
        val response = runCatching { api.getBadges(classId) }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: return emptyList()
        return if (response.isSuccessful) toBadges(classId, response.body().orEmpty()) else emptyList()
    }

    private fun toBadges(classId: String, counts: Map<String, Int>): List<Badge> = counts
        .filterValues { it > 0 }
        .mapNotNull { (key, count) -> BadgeType.of(key)?.let { Badge(count, classId, it) } }

    /** Shows [list], but for the classes cleared since [began], whose counts stay as they are. */
    private fun publish(list: List<Badge>, began: Int = clears) {
        val cleared = lastClear.filterValues { it > began }.keys
        _badges.value = list.filter { it.classId !in cleared } + _badges.value.filter { it.classId in cleared }
        classesRepository.badgeCount.value = _badges.value.sumOf { it.count }
    }
}
