/*
 * Wraps the event's language in an UpdateLanguageAction and emits it into the view model's
 * actionFlow, suspending until emit returns.
 */
package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel

suspend fun languageCollect(actionsResult: SettingsViewModel, actionsFirebase: UpdateLanguageEvent) {
    actionsResult.actionFlow.emit(UpdateLanguageAction(actionsFirebase.language))
}
