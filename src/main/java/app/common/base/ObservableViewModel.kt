package app.common.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * Usable for lazily creating and using the [PropertyChangeRegistry] in this view model
 */
abstract class ObservableViewModel : NavigationViewModel(), Observable {

    /*
     * Lazily created when first used
     */
    private val callbackRegistry = lazy { PropertyChangeRegistry() }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbackRegistry.value.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbackRegistry.value.remove(callback)
    }
}
