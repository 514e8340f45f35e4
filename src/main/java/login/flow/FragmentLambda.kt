/*
 * Returns a value chosen by index i: the fragment itself, its arguments (which must be non-null),
 * the hosting activity's default view-model factory, or its view-model store.
 */
package login.flow

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentLambda(
    val i: Int,
    val f: Fragment
) : Lambda<Any>(0), () -> Any {



    /**
     * Index 22 and the else branch call requireActivity, which throws IllegalStateException when
     * the fragment is not attached.
     */
    override fun invoke(): Any {
        return when (i) {
            0, 1, 3, 5, 7, 9, 10, 12, 14, 15, 16, 18, 20, 23, 25, 26, 27, 28 -> f
            //fragment args
            2, 4, 6, 8, 11, 13, 17, 19, 24 ->
                f.arguments ?: throw IllegalStateException("Fragment $f has null arguments")

            22 -> f.requireActivity().defaultViewModelProviderFactory

            // activity-scoped view model store (21 and any other index)
            else -> f.requireActivity().viewModelStore
        }
    }
}
