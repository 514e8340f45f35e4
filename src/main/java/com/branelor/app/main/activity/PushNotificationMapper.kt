/*
 * Holds the Gson-mapped payload of a push notification: a class, a chat thread and a resource
 * identifier, each read from its snake_case key.
 */
package com.branelor.app.main.activity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

class PushNotificationMapper {

    @Keep
    data class Content(
        @SerializedName("class_id")
        val classId: String,
        @SerializedName("chat_thread_id")
        val threadId: String,
        @SerializedName("resource_id")
        val resourceId: String,
    )
}
