package mr

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

/**
 * Helpers the shrunk code calls under short names: `CoroutineScope(context)` and fragment-ktx's
 * `createViewModelLazy`.
 */
object z_2 {
    /** A scope running in [context]. */
    fun c(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** The lazily created view model of [fragment], as `by viewModels()` makes it. */
    fun <VM : ViewModel> K(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)
}
