package app.settings.ui

import android.content.Context
import com.branelor.media.settings.ui.SettingsViewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the languages the app can be shown in (the languages use case's list) into the settings
 * state, with the one in use selected: the language the requests are sent with, else the
 * device's, else the first listed.
 */
class SettingsRefreshBlock(
    private val viewModel: SettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val useCase = viewModel.fetchSupportedLanguagesUseCase
        val languages = LanguagesLoader(useCase.primary as Context, useCase).invoke(scope)
        val code = viewModel.interceptor.locale ?: Locale.getDefault().language
        val current = languages?.firstOrNull { it.code == code } ?: languages?.firstOrNull()
        viewModel.state.value = SettingsUiState(false, current, languages)
    }
}
