package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras as LifecycleCreationExtras

/** Lifecycle's creation extras a view model factory is given. */
typealias CreationExtras = LifecycleCreationExtras

/** Lifecycle's writable creation extras. */
typealias MutableCreationExtras = androidx.lifecycle.viewmodel.MutableCreationExtras

/** The empty creation extras, for owners that provide none. */
object EmptyCreationExtras {
    @JvmField
    val INSTANCE: LifecycleCreationExtras = LifecycleCreationExtras.Empty
}
