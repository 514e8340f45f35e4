package m4

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producers fragment-ktx's `viewModels()` builds, under their shrunk names ([kind] 3: a
 * fragment's own view model). c_2: the store owner, from [producer].
 */
class c_2(private val producer: () -> Any?, @Suppress("unused") private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke() = producer() as ViewModelStoreOwner
}

/** The store of [owner]'s value. */
class d_2(private val owner: Lazy<ViewModelStoreOwner>, @Suppress("unused") private val kind: Int) : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}

/** The creation extras of [owner]'s value, or none when it offers no default factory. */
class e_2(private val owner: Lazy<ViewModelStoreOwner>, @Suppress("unused") private val kind: Int) : () -> CreationExtras {
    override fun invoke() = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}

/** The default factory of [owner]'s value, else [fragment]'s (where the app's container hands out view models). */
class f_2(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>, @Suppress("unused") private val kind: Int) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
