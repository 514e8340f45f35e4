package mo

/** Dagger's Provider, as generated components implement it, under the shrunk name. */
typealias a_2<T> = dagger.internal.Provider<T>
