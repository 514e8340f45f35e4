package androidx.fragment.app

/**
 * A fragment's view-model producers, picked by [kind]: 14 the fragment itself as store owner
 * (`by viewModels()`); 15 and 17 the activity's store, 16 and 18 the activity's factory (the
 * schools menu and its subscribe dialog share the activity's view model, `activityViewModels()`).
 */
@Suppress("UNCHECKED_CAST")
class n1_2<T>(private val kind: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = when (kind) {
        14 -> fragment
        15, 17 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    } as T
}
