package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/** Applies a chosen language: the screen re-localises the app ([languageCollect]), and the state shows it as selected. */
class LanguageUpdateBlock(
    private val viewModel: SettingsViewModel,
    private val event: UpdateLanguageEvent,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        languageCollect(viewModel, event)
        viewModel.state.value = viewModel.state.value.copy(currentLanguage = event.language)
    }
}
