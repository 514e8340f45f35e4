package u1

/** Lifecycle's ViewModelInitializer under the name the shrunk code uses. */
typealias e_2 = androidx.lifecycle.viewmodel.ViewModelInitializer<*>
