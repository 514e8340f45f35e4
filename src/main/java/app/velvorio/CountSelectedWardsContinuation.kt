/*
 * Sums the count of every badge whose classId matches some given section, passes the total to
 * ChatUtils.isNonZero and emits that result on the view model's isLoading flow.
 */
package app.velvorio

import app.badges.Badge
import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioViewModel
import utils.ChatUtils

public suspend fun CountSelectedWardsContinuation(viewModel: VelvoRioViewModel, detailViewModel: List<Badge>, sections: List<ClassSelection>) {
    val viewModelCast = viewModel.isLoading

    // Keeps only the badges whose class is among the given sections
    val list = ArrayList<Badge>()
    for (t in detailViewModel) {
        // An empty sections list keeps no badges, so the total is 0.
        if (sections.any { t2 -> t2.classId == t.classId }) {
            list.add(t)
        }
    }
    // For example, kept badges with counts 2 and 3 give 5.
    var selectedWardsCount = 0
    for (t in list) {
        selectedWardsCount += t.count
    }
    val isNonZero = ChatUtils.isNonZero(selectedWardsCount)

    viewModelCast.emit(isNonZero)
}
