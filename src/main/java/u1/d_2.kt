package u1

import androidx.lifecycle.ViewModelProvider

/**
 * Lifecycle's initializer-based view model factory under the name the shrunk code uses. The
 * class itself is internal to lifecycle, so the name stands for the Factory it is.
 */
typealias d_2 = ViewModelProvider.Factory

/** The factory that builds view models with [initializer] (ViewModelProvider.Factory.from). */
fun d_2(initializer: e_2): d_2 = ViewModelProvider.Factory.from(initializer)
