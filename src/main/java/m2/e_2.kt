package m2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/** Lifecycle's ViewModelProvider under the name the shrunk code uses. */
typealias e_2 = ViewModelProvider

/** Builds a ViewModelProvider over [store], a ViewModelStore that the shrunk callers pass untyped. */
fun e_2(store: Any, factory: d_2, extras: CreationExtras): ViewModelProvider =
    ViewModelProvider(store as ViewModelStore, factory, extras)
