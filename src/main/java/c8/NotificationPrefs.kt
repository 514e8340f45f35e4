package c8

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's stored settings, on one Android [SharedPreferences] file: the rooms/media switches
 * (`rooms_enabled`, `media_enabled`, `rooms_only`, `media_only`), the one-time hints
 * (`configure_settings_seen`, `select_your_schools_seen`, `subscribe_to_schools_button_tapped`),
 * `new_notification_device`, the session values (`refresh_token`, `logged_in`, `remember_me`,
 * `remembered_email`) and the server addresses (`env`, `forms_branding_url`).
 *
 * Screens read the file directly through [preferences] (also named [prefs] and [sharedPreferences]
 * by its users); the helpers below write it.
 */
class NotificationPrefs(val preferences: SharedPreferences) {

    constructor(context: Context) : this(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    val prefs: SharedPreferences get() = preferences

    val sharedPreferences: SharedPreferences get() = preferences

    /** Kept here: SharedPreferences holds its listeners only weakly. */
    private val loggedInListener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == KEY_LOGGED_IN) loggedIn.value = prefs.getBoolean(KEY_LOGGED_IN, false)
        }

    private val loggedIn: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(preferences.getBoolean(KEY_LOGGED_IN, false)).also {
            preferences.registerOnSharedPreferenceChangeListener(loggedInListener)
        }
    }

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /** The stored text, or [default] when the key is absent. */
    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    /** The stored text, or [default] (which may be null) when the key is absent. */
    @JvmName("getStringOrNull")
    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    /** The base URL of the server environment, `env`, with the default server when unset. */
    fun env(): String = getString(KEY_ENV, DEFAULT_ENV)

    /** Whether a user is signed in (`logged_in`), following every later write of that key. */
    fun loggedInState(): StateFlow<Boolean> = loggedIn.asStateFlow()

    companion object {
        const val FILE_NAME = "app_preferences"
        const val KEY_ENV = "env"
        const val KEY_LOGGED_IN = "logged_in"
        const val DEFAULT_ENV = "https://forms-api.example/"
    }
}
