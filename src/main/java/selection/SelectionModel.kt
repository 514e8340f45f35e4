package selection

/** What is picked on a settings screen ([settings.SettingsState.selection]). */
interface SelectionModel
