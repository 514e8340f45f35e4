package app.flow

import com.branelor.media.settings.ui.NotificationsViewModel
import coursedata.CourseRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Course
import s8.NotificationGroupEntity
import wb.SettingsStore

/**
 * A flow that maps each list [source] emits; [kind] picks the mapping and what [mapper] is:
 * 8, the stored notification group rows into the groups they stand for ([mapper] the
 * [SettingsStore]); 10, the groups into the rows the settings screen lists ([mapper] the
 * [NotificationsViewModel], whose mapper maps them).
 */
class FlowTransform(
    private val kind: Int,
    private val source: Flow<*>,
    private val mapper: Any,
) : Flow<List<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        source.collect { value ->
            collector.emit(
                when (kind) {
                    8 -> (mapper as SettingsStore).toRecords(value as List<NotificationGroupEntity>)
                    else -> (mapper as NotificationsViewModel).mapper.mapList(value as List<CourseRecord>) as List<Course>
                }
            )
        }
    }
}
