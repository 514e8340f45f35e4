package javaresolve

import kotlin.reflect.jvm.internal.impl.name.FqName
import scopes.MemberScope

/** An annotation known by its fully qualified name. */
interface FqNamedAnnotation {
    val fqName: FqName?
}

/** kotlin-reflect's JavaResolverComponents, declared with only the resolver the switch class calls. */
interface JavaResolverComponents {
    val deserializedDescriptorResolver: Resolver

    /** kotlin-reflect's DeserializedDescriptorResolver: the scope of one Kotlin package part. */
    interface Resolver {
        fun createKotlinPackagePartScope(packageFragment: Any?, kotlinClass: Any?): MemberScope?
    }
}
