package scoping

import dagger.internal.SingleCheck
import providers.Provider

/**
 * Wraps a binding's provider so that it builds its object once and then hands out that one
 * (Dagger's single-check scoping, for bindings that may be shared but need no strict lock).
 */
object Memoizer {
    @JvmStatic
    fun <T> of(provider: Provider<T>): Provider<T> = SingleCheck.provider(provider)
}
