package a7

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Lifecycle's empty CreationExtras under the name the shrunk code uses: [I] is
 * CreationExtras.Empty, the extras a ViewModelProvider gets when none are given.
 */
object b_2 {
    @JvmField
    val I: CreationExtras = CreationExtras.Empty
}
