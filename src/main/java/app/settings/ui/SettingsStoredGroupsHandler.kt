package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel

/** Takes each new list of stored notification groups into the settings' group list. */
class SettingsStoredGroupsHandler(
    private val viewModel: SettingsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (List<Any?>) -> Unit {
    override suspend fun invoke(groups: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        settingsGroupsUpdate(groups as List<Any>, viewModel)
    }
}
