package m2

/** Lifecycle's ViewModelProvider.Factory under the name the shrunk code uses. */
typealias d_2 = androidx.lifecycle.ViewModelProvider.Factory
