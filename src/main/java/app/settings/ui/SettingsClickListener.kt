/*
 * Handles clicks on the settings screen, and the action number fixed at construction chooses one
 * of five behaviors. Action 0 goes back. Action 1 clears stored account data and resets the cached
 * classes and rooms. Actions 2, 3 and any higher value open the shared web view destination with
 * the help, terms of use and privacy policy pages. Each web view page gets the same two bundle
 * keys, url and title.
 */
package app.settings.ui

import android.view.View
import auth.ClearResourcesTask
import coroutines.CoroutineUtils as CoroutineBuilders
import classes.ClassesViewModel
import collections.EmptyList as EmptyItems
import com.branelor.arviola.R
import com.branelor.media.settings.ui.SettingsFragment
import com.bumptech.glide.e_2
import coroutines.CoroutineUtils
import a7.AppDispatchers.Companion.DEFAULT as Dispatchers
import androidx.appcompat.app.AppCompatDelegate as AppLocales
import app.velvorio.model.RoomsInfo as RoomsInfoState
import app.wards.Ward as RoomsState
import utils.Utils

class SettingsClickListener(
    @JvmField val fragment: SettingsFragment,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = fragment
        when (action) {
            0 -> {
                e_2.A(fragment).navigateUp()
                return
            }
            1 -> {
                // Clears the stored account data and resets the cached classes and rooms
                val model = fragment.viewModel
                val repository = model.authAppRepository
                val scope = CoroutineUtils.viewModelScope(model)
                // The clearing task is launched on the view model's scope with the background
                // dispatcher. This method does not wait for it, so the resets below are made right
                // away.
                CoroutineBuilders.launch(scope, Dispatchers.background, 0, ClearResourcesTask(repository, null), 2)
                val classesViewModel = model.classesViewModel
                classesViewModel.classesState.l(ClassesViewModel.DEFAULT_STATE)
                val empty = EmptyItems.INSTANCE
                classesViewModel.classes.l(empty)
                // Both paging links are set to null along with the emptied list, so no old page
                // position is left behind.
                val paging = classesViewModel.paging
                paging.next = null
                paging.previous = null
                val roomsInfoViewModel = model.roomsInfoViewModel
                // Fresh state objects are created on every click rather than shared between the
                // rooms and info states.
                val roomsState = RoomsState()
                roomsInfoViewModel.roomsState.l(roomsState)
                roomsInfoViewModel.rooms.l(empty)
                val infoState = RoomsInfoState()
                roomsInfoViewModel.infoState.l(infoState)
                return
            }
            2 -> {
                val navController = e_2.A(fragment)
                // Only the first application locale is used; when no locale is set, get(0) gives
                // null and the help address ends in an empty language part.
                val locales = AppLocales.getApplicationLocales()
                val locale = locales.get(0)
                val language: String?
                if (locale != null) {
                    language = locale.language
                } else {
                    language = null
                }
                // For example, a first locale of French from France gives the language code fr,
                // which is appended to the base address.
                val url = "https://support.example/kb/" + (language ?: "")
                val title = fragment.resources.getString(R.string.help)
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    Utils.toBundle(Pair("url", url), Pair("title", title)),
                    null,
                    null
                )
                return
            }
            3 -> {
                val navController = e_2.A(fragment)
                val url = fragment.resources.getString(R.string.terms_of_use_url)
                val title = fragment.resources.getString(R.string.settings_terms_of_use)
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    Utils.toBundle(Pair("url", url), Pair("title", title)),
                    null,
                    null
                )
                return
            }
            else -> {
                val navController = e_2.A(fragment)
                val url = fragment.resources.getString(R.string.privacy_policy_url)
                val title = fragment.resources.getString(R.string.privacy_policy_title)
                navController.navigate(
                    R.id.webview_fragment_nav_graph,
                    Utils.toBundle(Pair("url", url), Pair("title", title)),
                    null,
                    null
                )
                return
            }
        }
    }
}
