package wb

import app.network.safeApiCall
import app.result.ChatResultState
import com.branelor.media.settings.provider.api.NotificationGroupsApi
import com.branelor.media.settings.provider.api.models.CourseNotificationSettingDTO
import com.branelor.media.settings.provider.api.models.NotificationGroupDTO
import com.branelor.media.settings.provider.api.models.NotificationGroupRequestBody
import coursedata.CourseRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import model.Course
import s8.NotificationGroupDao
import s8.NotificationGroupEntity
import s8.NotificationGroupsDatabase

/**
 * The notification groups of the user's schools and the user's subscriptions to them: read from
 * the server into the local NotificationGroupEntity table (which the settings screens watch), and
 * changed on the server, where each change is written to the table too, so the group list shows
 * it at once. Also saves the notification settings of the user's courses, with the time-zone
 * offset the server times them by.
 */
class SettingsStore(
    val api: NotificationGroupsApi,
    database: NotificationGroupsDatabase,
) {
    val dao: NotificationGroupDao = database.notificationGroupDao()

    /** The stored groups as the screens list them, kept up to date by the view models from [dao]. */
    val notificationGroups = MutableStateFlow<List<CourseRecord>>(emptyList())

    /** [notificationGroups], under the name the update helpers set it by. */
    val groups: MutableStateFlow<List<CourseRecord>> get() = notificationGroups

    /** The stored rows as the groups they stand for. */
    fun toRecords(entities: List<NotificationGroupEntity>): List<CourseRecord> =
        entities.map { CourseRecord(it.id, it.name, it.subscribed, it.position, it.schoolId) }

    suspend fun getNotificationGroups(): List<CourseRecord> = toRecords(dao.getAll())

    fun observeNotificationGroups(): Flow<List<CourseRecord>> = notificationGroups

    fun syncNotificationGroups(): Flow<ChatResultState<List<NotificationGroupDTO>>> = NotificationGroupsSync(this).flow

    /** Reads the groups from the server and, when that worked, replaces the stored ones with them. */
    suspend fun fetchNotificationGroups(): ChatResultState<List<NotificationGroupDTO>> {
        val result = safeApiCall { api.getNotificationGroups() }
        if (result is ChatResultState.ChatLoaded) {
            dao.replaceAll(result.data.orEmpty().map {
                NotificationGroupEntity(it.id.toString(), it.name.orEmpty(), it.schoolId, it.subscribed, it.position)
            })
        }
        return result
    }

    /**
     * Subscribes the user to the group [id] ([name]) of school [schoolId], or unsubscribes, and on
     * success stores the new state of the group. Emits the one result.
     */
    fun updateSubscription(name: String, id: Long, schoolId: Long, subscribed: Boolean): Flow<ChatResultState<NotificationGroupDTO>> = flow {
        val result = safeApiCall {
            if (subscribed) api.subscribe(id, schoolId, NotificationGroupRequestBody(name)) else api.unsubscribe(id, schoolId)
        }
        if (result is ChatResultState.ChatLoaded) dao.setSubscribed(id.toString(), subscribed)
        emit(result)
    }

    /**
     * Saves the notification setting of course [id] ([name]) with the user's UTC [offset]: a new
     * setting when the course has none yet ([isNew]), else an update of its setting. Emits the one
     * result.
     */
    fun updateNotification(name: String, id: Long, offset: String, isNew: Boolean, subscribed: Boolean): Flow<ChatResultState<CourseNotificationSettingDTO>> = flow {
        val body = CourseNotificationSettingDTO(id, name, offset, subscribed)
        emit(safeApiCall { if (isNew) api.createCourseNotificationSetting(body) else api.updateCourseNotificationSetting(id, body) })
    }

    /** The courses whose notification settings the server has saved, each as its group row; none when it can't be read. */
    suspend fun getCourseSettings(): List<Course> {
        val result = safeApiCall { api.getCourseNotificationSettings() }
        return result.data.orEmpty().map { Course(id = it.courseId.toString(), name = it.name.orEmpty(), checked = it.subscribed) }
    }

    /**
     * The groups a newly registered device is subscribed to (the shell does this once per device):
     * the stored groups the user follows, by name and id.
     */
    suspend fun getDefaultGroups(): List<notifications.NotificationSetting> = dao.getAll()
        .filter { it.subscribed }
        .map { notifications.NotificationSetting(it.name, it.id.toLongOrNull(), it.schoolId, true) }
}
