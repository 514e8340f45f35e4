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

    /** Bits of the properties the two-way bindings changed, the way a binding keeps its dirty flags. */
    @JvmField
    var mFlags: Long = 0L

    /** Tells every bound view that this view model changed, so that its bindings read it again. */
    fun G() {
        callbackRegistry.value.notifyCallbacks(this, 0, null)
    }
}
