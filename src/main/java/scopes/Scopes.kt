package scopes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/** kotlin-reflect's member scope. */
typealias MemberScope = kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * kotlin-reflect's GivenFunctionsMemberScope, declared with the members the switch class reads
 * (the real class keeps them protected): its class and declared functions.
 */
interface GivenFunctionsMemberScope {
    val containingClass: ClassDescriptor

    fun computeDeclaredFunctions(): List<FunctionDescriptor>
}

/**
 * kotlin-reflect's SubstitutingScope, declared with the members the switch class calls (the real
 * class keeps them private): the scope it wraps and the substitution of its descriptors.
 */
interface SubstitutingScope {
    val workerScope: MemberScope

    fun substitute(descriptors: Collection<*>): Any?
}
