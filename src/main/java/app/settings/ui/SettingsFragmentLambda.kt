/*
 * Routes the clicks, state updates and dialog results of a SettingsFragment through one callable
 * class, choosing the behaviour by an index fixed at construction. The click handlers at indices
 * 0, 1 and 5 open SelectionBottomSheetDialog pickers. Their results come back to new instances of
 * this class at indices 6, 8 and 7, which pass the choice on to the settings view model or its
 * repository. Indices 2, 3 and 4 react to state values: they toggle clickability, update texts and
 * may show an instruction dialog. The argument is cast separately in each branch, so every index
 * must be wired to a value of the matching type.
 */
package app.settings.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.common.models.IdName
import model.Language
import yb.FragmentSettingsBinding as SettingsFragmentBinding
import com.branelor.arviola.R
import com.branelor.core_ui.InstructionDialog
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch

class SettingsFragmentLambda(private val fragment: SettingsFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val v: View = p1 as View
                val manager: FragmentManager = fragment.parentFragmentManager
                val title = fragment.resources.getString(R.string.settings_default_organization)
                val items = fragment.settingsViewModel.toIdNameArray(fragment.settingsViewModel.teachersState)
                // Falls back to a placeholder IdName with an empty name and id 0, so selectedItems
                // is never built from a null value.
                val currentDefaultSchool = fragment.settingsViewModel.schoolsState.value ?: IdName("", 0L)
                SelectionBottomSheetDialog.show(
                    fragmentManager = manager,
                    title = title,
                    items = items,
                    selectedItems = arrayOf(currentDefaultSchool),
                    isSearchable = true,
                    isSingleSelection = true,
                    onItemSelected = SettingsFragmentLambda(fragment, 6)
                )
            }
            1 -> {
                val v: View = p1 as View
                val manager: FragmentManager = fragment.parentFragmentManager
                // The title uses the live notifications value only when it is a non-empty String;
                // for a null or empty value it falls back to my_schools_title.
                val title = (fragment.settingsViewModel.notificationsStateLive.value as String?)
                    ?.takeIf { it.isNotEmpty() }
                    ?: run {
                        fragment.resources.getString(R.string.my_schools_title)
                    }
                SelectionBottomSheetDialog.show(
                    fragmentManager = manager,
                    title = title,
                    items = fragment.settingsViewModel.toIdNameArray(fragment.settingsViewModel.teachersState),
                    selectedItems = fragment.settingsViewModel.toIdNameArray(fragment.settingsViewModel.roomsState),
                    isSearchable = true,
                    isSingleSelection = false,
                    onItemsSelected = SettingsFragmentLambda(fragment, 8)
                )
            }
            2 -> {
                val groupsExpanded = p1 as Boolean
                // While groups are expanded, both rows ignore clicks, and they become clickable
                // again when the value turns false.
                fragment.binding.schoolsLayout.isClickable = !groupsExpanded
                (fragment.requireBinding() as SettingsFragmentBinding).organizationLayout.isClickable = !groupsExpanded

                // Uses the same preference key and the same false default as
                // NotificationsSettingsLambda index 0.
                if (!fragment.settingsViewModel.sharedPreferencesManager.prefs.getBoolean("configure_settings_seen", false)) {
                    val manager: FragmentManager = fragment.parentFragmentManager
                    InstructionDialog.show(
                        manager,
                        fragment.getString(R.string.configure_settings),
                        fragment.getString(R.string.customize_settings_message),
                        SettingsFragmentCallback(0, fragment)
                    )
                }
            }
            3 -> {
                val defaultSchool = p1 as IdName?
                fragment.binding.defaultSchoolText.text = defaultSchool?.name
            }
            4 -> {
                val schools = p1 as List<*>
                // Both the plural quantity and the printed number come from the list size, so an
                // empty list is formatted with 0.
                fragment.binding.schoolsCountText.text = fragment.resources.getQuantityString(
                    R.plurals.school_count,
                    schools.size,
                    schools.size
                )
            }
            5 -> {
                val v: View = p1 as View
                val languages = fragment.settingsViewModel.uiState.value.languages
                // If no languages are loaded yet (null), the click opens nothing.
                if (languages != null) {
                    val items = languages.toTypedArray()
                    val manager: FragmentManager = fragment.parentFragmentManager
                    val title = fragment.resources.getString(R.string.settings_default_language)
                    val selectedLanguage = fragment.settingsViewModel.uiState.value.selectedLanguage
                    SelectionBottomSheetDialog.show(
                        fragmentManager = manager,
                        title = title,
                        items = items,
                        selectedItems = items.filter { it.name == selectedLanguage?.name }.toTypedArray(),
                        isSearchable = false,
                        isSingleSelection = true,
                        closeOnSelection = true,
                        onItemSelected = SettingsFragmentLambda(fragment, 7)
                    )
                }
            }
            6 -> {
                val defaultSchool = p1 as IdName
                val viewModelAss = fragment.settingsViewModel
                // Only the id of the chosen IdName is persisted; its name is not used here.
                viewModelAss.organizationRepository.setDefaultOrganizationId(
                    defaultSchool.id
                )
            }
            7 -> {
                val language = p1 as Language
                // Applying the locale happens separately, in settingsLanguageEffectCollector, when
                // an UpdateLanguageAction arrives.
                fragment.settingsViewModel.applyLanguageAction(UpdateLanguageEvent(language))
            }
            else -> {
                val schools = p1 as List<*>
                val model = fragment.settingsViewModel
                // The launched job belongs to viewModelScope, so it can keep running after the
                // dialog closes.
                model.viewModelScope.launch(block = UpdateSchoolsLambda(model, schools))
            }
        }
    }

}
