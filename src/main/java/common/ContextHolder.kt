package common

import descriptors.ModuleDescriptor
import resolve.JavaComponents

/**
 * kotlin-reflect's LazyJavaResolverContext: the Java resolver's components, its type parameter
 * resolver and the lazily computed default type qualifiers.
 */
class ContextHolder(val components: Any?, val typeParameterResolver: Any?, val defaultsLazy: Any?) {
    val qualifiersLazy: Any?
        get() = defaultsLazy

    fun module(): ModuleDescriptor = (components as JavaComponents).module as ModuleDescriptor
}
