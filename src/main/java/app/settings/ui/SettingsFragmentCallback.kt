package app.settings.ui

import com.branelor.media.settings.ui.SettingsFragment

/** The "configure settings" hint's button: marks the hint seen, so it shows once. */
class SettingsFragmentCallback(private val kind: Int, private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.settingsViewModel.sharedPreferencesManager.prefs.edit().putBoolean("configure_settings_seen", true).apply()
    }
}
