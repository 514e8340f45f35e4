package app.settings.ui

import model.Language

data class SettingsUiState(
    val isLoading: Boolean,
    val currentLanguage: Language?,
    val languages: List<Language>?
) {
    /**
     * Prints as State(...), not under the class name.
     */
    override fun toString(): String =
        "State(isLoading=$isLoading, currentLanguage=$currentLanguage, languages=$languages)"
}
