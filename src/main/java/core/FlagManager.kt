package core

import android.content.Context
import android.content.SharedPreferences

/**
 * The feature flags, kept in the session's [SharedPreferences] file: the product switches
 * (`rooms-materials-vue`, `rooms-messages-seen-receipts`, `translation`) and the values the app
 * settings bring after login (`flagged_messages`, `chat_max_participants`, `enabled_behavior`).
 * A flag that was never stored is off.
 */
class FlagManager(val preferences: SharedPreferences) {

    constructor(context: Context) : this(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    /** Whether the flag [key] is on; with no key, the `translation` flag. */
    fun isEnabled(key: String = TRANSLATION): Boolean = preferences.getBoolean(key, false)

    /** Whether a flag set on this device from the app settings (such as `enabled_behavior`) is on. */
    fun isLocalFlagEnabled(key: String): Boolean = preferences.getBoolean(key, false)

    fun isTranslationEnabled(): Boolean = isEnabled(TRANSLATION)

    /** Stores [value] under [key]; a null value removes the key. */
    fun putValue(value: Any?, key: String) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        const val FILE_NAME = "session_prefs"
        const val TRANSLATION = "translation"
    }
}
