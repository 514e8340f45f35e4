package com.branelor.media.settings.provider.api

import com.branelor.media.settings.provider.api.models.CourseNotificationSettingDTO
import com.branelor.media.settings.provider.api.models.NotificationGroupDTO
import com.branelor.media.settings.provider.api.models.NotificationGroupRequestBody
import ws.o0_2

/** The server's notification groups and the user's subscriptions to them and their settings (v1, at the server's root, as the forms are). */
interface NotificationGroupsApi {
    /** Every notification group of the user's schools, each with whether the user is subscribed. */
    @ys.f_2("/api/v1/notification_groups")
    suspend fun getNotificationGroups(): o0_2<List<NotificationGroupDTO>>

    @ys.p_2("/api/v1/notification_groups/{group_id}/subscription")
    suspend fun subscribe(
        @ys.s_2("group_id") groupId: Long,
        @ys.t_2("school_id") schoolId: Long,
        @ys.a_2 body: NotificationGroupRequestBody,
    ): o0_2<NotificationGroupDTO>

    @ys.b_2("/api/v1/notification_groups/{group_id}/subscription")
    suspend fun unsubscribe(
        @ys.s_2("group_id") groupId: Long,
        @ys.t_2("school_id") schoolId: Long,
    ): o0_2<NotificationGroupDTO>

    /** The notification settings saved for the user's courses. */
    @ys.f_2("/api/v1/course_notification_settings")
    suspend fun getCourseNotificationSettings(): o0_2<List<CourseNotificationSettingDTO>>

    /** Saves the setting of a course that has none yet. */
    @ys.o_2("/api/v1/course_notification_settings")
    suspend fun createCourseNotificationSetting(@ys.a_2 body: CourseNotificationSettingDTO): o0_2<CourseNotificationSettingDTO>

    @ys.p_2("/api/v1/course_notification_settings/{course_id}")
    suspend fun updateCourseNotificationSetting(
        @ys.s_2("course_id") courseId: Long,
        @ys.a_2 body: CourseNotificationSettingDTO,
    ): o0_2<CourseNotificationSettingDTO>
}
