/*
 * Refreshes the class menu from a loaded class selection, its class list and its badge counts. run
 * emits a combined class list to the view model's classesState. It then builds one navigation row
 * per repository tab, each carrying the badge count whose type matches that tab's feature, and
 * stores the rows through updateClasses into featureRows. A selection with an empty class id
 * yields no rows.
 */
package app.velvorio

import androidx.lifecycle.viewModelScope
import app.rooms.AppUtils
import com.branelor.classsectionmenu.VelvoRioViewModel
import kotlinx.coroutines.launch
import classes.model.ClassSelection as ClassItem
import menu.NavigationItem
import app.badges.Badge
import classes.model.ClassState as Resource
import classes.model.ClassSelection
import models.FeatureType
import utils.ChatUtils

class BadgeRefreshCoroutine(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run(
        stateRes: Resource<ClassSelection>,
        classes: List<ClassItem>,
        badges: List<Badge>,
    ) {
        val scope = viewModel.viewModelScope
        // Started in viewModelScope, so it runs on its own and is not awaited before the emit
        // below.
        scope.launch {
            CountSelectedWardsContinuation(
                viewModel = viewModel,
                detailViewModel = badges,
                sections = classes,
            )
        }
        // Throws if the resource holds no data or holds data of another type.
        val selection = stateRes.data as ClassSelection
        val classesFlow = viewModel.classesState
        val combinedClasses = com.bumptech.glide.d_2.z(
            selection.classId,
            classes,
            badges,
        )
        classesFlow.emit(combinedClasses)
        val navItems: List<NavigationItem> = if (selection.classId.isEmpty()) {
            emptyList()
        } else {
            val tabs = viewModel.classesRepository.buildTabs()
            val items = ArrayList<NavigationItem>(tabs.size)
            for (tab in tabs) {
                // Only badges of the selected class are checked, and the first whose type maps to
                // this tab's feature wins, so a later duplicate is ignored.
                val matched = badges.firstOrNull { badgeInner ->
                    if (selection.classId != badgeInner.classId) {
                        false
                    } else {
                        // Badge types map onto menu features by declaration order
                        val badgeFeature = when (badgeInner.badgeType.ordinal) {
                            // For example, a badge with ordinal 2 matches only a MATERIALS tab,
                            // while an ordinal above 4 throws once that badge is reached.
                            0 -> FeatureType.STREAMS
                            1 -> FeatureType.CLASSWORK
                            2 -> FeatureType.MATERIALS
                            3 -> FeatureType.MESSAGES
                            4 -> FeatureType.BEHAVIOR
                            else -> throw NoWhenBranchMatchedException()
                        }
                        tab.featureType == badgeFeature
                    }
                }
                // A tab with no matching badge gets a count of zero.
                val count = ChatUtils.orZero(matched?.count)
                val featureNav = viewModel.classesRepository
                val currentTab = featureNav.selectedTab
                val navItem = AppUtils.createNavItem(
                    navSection = tab,
                    invisible = count,
                    currentSelectedSection = currentTab,
                )
                items.add(navItem)
            }
            items
        }
        viewModel.updateClasses(navItems)
    }
}

/**
 * Keeps [rows], the selected class's feature rows the badge refresh built, as the view model's
 * [VelvoRioViewModel.featureRows]. (The view model's own `updateClasses` takes the class list.)
 */
fun VelvoRioViewModel.updateClasses(rows: List<NavigationItem>) {
    featureRows.value = rows
}
