/*
 * Builds a list adapter on demand from the fragment's view model: kind 0 gives features, 1 gives
 * classes and any other value gives wards.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment

class AdapterFactory(
    private val fragment: VelvoRioFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            FeatureAdapter(viewModel = fragment.viewModel)
        }
        1 -> {
            ClassAdapter(viewModel = fragment.viewModel)
        }
        else -> {
            WardListAdapter(viewModel = fragment.viewModel)
        }
    }
}
