package utils

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

/** kotlin-reflect's descriptor checks. */
object DescriptorUtils {
    /** Whether [descriptor] is one of Kotlin's built-ins, which the overriding rules leave alone. */
    fun isExcluded(descriptor: DeclarationDescriptor): Boolean = KotlinBuiltIns.isBuiltIn(descriptor)
}
