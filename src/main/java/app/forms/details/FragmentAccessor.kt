/*
 * Lazily supplies one of several fragment-related values, chosen by the kind code given at
 * construction.
 */
package app.forms.details

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentAccessor(private val kind: Int, private val fragment: Fragment) : () -> Any? {
    fun getViewModelFactory(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory

    /**
     * fetches Fragment arguments with null check
     *
     * @return [Bundle] arguments; throws [IllegalStateException] if arguments are null
     */
    fun requireArguments(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")

    /**
     * Kinds 0 and 5 give the activity's default factory, and the listed kinds give the arguments,
     * throwing if they are null. Kind 4 gives the activity's ViewModelStore, and every other value
     * gives the fragment itself.
     */
    override fun invoke(): Any? =
        when (kind) {
            0, 5 -> getViewModelFactory()
            1, 2, 6, 8, 16, 19, 22, 24 -> requireArguments()
            4 -> fragment.requireActivity().viewModelStore
            else -> fragment
        }
}
