/*
 * Holds the language to apply; languageCollect emits it into SettingsViewModel's actionFlow.
 */
package app.settings.ui

import model.Language

data class UpdateLanguageAction(val language: Language) {
    override fun toString(): String = "UpdateLanguage(language=$language)"
}
