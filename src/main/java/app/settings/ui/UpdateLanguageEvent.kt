/*
 * languageCollect turns this event into an UpdateLanguageAction, and both have the same toString
 * output.
 */
package app.settings.ui

import model.Language

data class UpdateLanguageEvent(val language: Language) {
    override fun toString(): String = "UpdateLanguage(language=$language)"
}
