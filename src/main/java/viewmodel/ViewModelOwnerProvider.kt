package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation extras of an `activityViewModels()` view model: the activity's defaults ([kind] 5: schools menu, 6: subscribe dialog). */
class ViewModelOwnerProvider(private val fragment: Fragment, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
