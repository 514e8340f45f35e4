/*
 * Handles one settings effect value. For an UpdateLanguageAction it applies the app locale from
 * the language code and shows the language name; any other value is ignored.
 */
package app.settings.ui

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.branelor.media.settings.ui.SettingsFragment

suspend fun settingsLanguageEffectCollector(value: Any?, fragment: SettingsFragment) {
    when (value) {
        is UpdateLanguageAction -> {
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(value.language.code)
            AppCompatDelegate.setApplicationLocales(appLocale)
            fragment.binding.defaultLanguageText.text = value.language.name
        }
    }

}
