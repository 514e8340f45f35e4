package app.settings.ui

import model.Language

data class SettingsUiState(
    val isLoading: Boolean,
    @JvmField val currentLanguage: Language?,
    val languages: List<Language>?
) {
    /** [currentLanguage], under the name the language sheet reads it by. */
    val selectedLanguage: Language? get() = currentLanguage

    /**
     * Prints as State(...), not under the class name.
     */
    override fun toString(): String =
        "State(isLoading=$isLoading, currentLanguage=$currentLanguage, languages=$languages)"
}
