/*
 * Wraps one Gson instance that turns list and object columns into JSON text and back, passing null
 * through as null.
 */
package app.chat.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Turns the chat tables' list and object columns to and from their JSON text. */
class Converters {
    private val gson = Gson()

    fun stringToList(value: String?): List<String>? =
        value?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }

    fun listToString(list: List<String>?): String? = list?.let { gson.toJson(it) }

    fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    fun <T> fromJson(value: String?, type: Class<T>): T? = value?.let { gson.fromJson(it, type) }

    /**
     * getParameterized keeps the element type, so Gson builds T items. Null text gives an empty
     * list, not null.
     */
    fun <T> listFromJson(value: String?, type: Class<T>): List<T> =
        value?.let { gson.fromJson<List<T>>(it, TypeToken.getParameterized(List::class.java, type).type) }.orEmpty()
}
