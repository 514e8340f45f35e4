/*
 * Runs one action on the classwork list's assignments data source factory, chosen by
 * KEEP_ON_RECEIVE: 0 clears its cache and 1 refreshes it, and both also clear the class badge.
 */
package app.classwork.actions

import com.branelor.classwork.ui.ClassworkListViewModel

class ClassworkActionLambda(
    val viewModel: ClassworkListViewModel,
    val KEEP_ON_RECEIVE: Int
) : Function0<Unit> {
    override fun invoke() {
        when (KEEP_ON_RECEIVE) {
            0 -> {
                viewModel.assignmentsDataSourceFactory.clearCache()
                viewModel.clearClassBadge()
            }
            1 -> {
                viewModel.assignmentsDataSourceFactory.refresh()
                viewModel.clearClassBadge()
            }
            else -> {
                // Any other value, negatives included, resets the factory and leaves the badge as
                // it is.
                viewModel.assignmentsDataSourceFactory.reset()
            }
        }
    }
}
