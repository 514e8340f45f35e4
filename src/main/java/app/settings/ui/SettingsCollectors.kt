package app.settings.ui

import com.branelor.media.settings.ui.SettingsFragment
import kotlin.coroutines.Continuation

/** Shows each settings state on the screen: the current language's name ([SettingsTitleLambda]). */
class SettingsStateCollector(private val fragment: SettingsFragment, continuation: Continuation<*>?) :
    suspend (SettingsUiState) -> Unit {
    override suspend fun invoke(state: SettingsUiState) {
        SettingsTitleLambda(fragment, null).invoke(state, null)
    }
}

/** Acts on each one-off settings effect ([settingsLanguageEffectCollector]: a changed language). */
class SettingsEffectCollector(private val fragment: SettingsFragment, continuation: Continuation<*>?) :
    suspend (Any) -> Unit {
    override suspend fun invoke(effect: Any) = settingsLanguageEffectCollector(effect, fragment)
}
