package providers

/** Dagger's Provider, as the generated components hold their bindings, under the name they import. */
typealias Provider<T> = dagger.internal.Provider<T>
