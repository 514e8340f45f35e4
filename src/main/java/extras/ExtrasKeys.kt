package extras

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** The creation-extras keys a view model factory reads. */
object ExtrasKeys {
    /** The key under which the view model is stored, handed to the factory. */
    @JvmField
    val VIEW_MODEL_KEY: CreationExtras.Key<String> = ViewModelProvider.VIEW_MODEL_KEY
}
