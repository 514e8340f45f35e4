package app.velvorio

import android.view.View
import classes.model.ClassSelection
import com.branelor.classsectionmenu.VelvoRioFragment

/**
 * These visibility rules match observeFeatures. An empty list shows the message and hides the
 * class and feature selectors.
 */
suspend fun VelvoRioFragment.bindClassList(classes: List<ClassSelection>) {
    classAdapter.submitList(classes)

    binding.tvVelvoRioEmptyClasses.visibility = if (classes.isEmpty()) View.VISIBLE else View.GONE
    binding.clSelectClassWrapper.visibility = if (classes.isNotEmpty()) View.VISIBLE else View.GONE
    binding.tvFeatureTitle.visibility = if (classes.isNotEmpty()) View.VISIBLE else View.GONE
    binding.rvVelvoRioClassFeatureSelector.visibility =
        if (classes.isEmpty()) View.GONE else View.VISIBLE
}

/** The class list's collector, as the fragment's observer passes it to the view model's classes. */
fun BindClassList(fragment: VelvoRioFragment): suspend (List<ClassSelection>?) -> Unit = { fragment.bindClassList(it.orEmpty()) }

/**
 * The sections' collector ([ObserveRoomsThreeContinuation]): the view model's sections are classes, which the
 * menu shows in its class list as [BindClassList] does.
 */
fun RoomsThreeCollector(fragment: VelvoRioFragment): suspend (List<ClassSelection>) -> Unit = { fragment.bindClassList(it) }
