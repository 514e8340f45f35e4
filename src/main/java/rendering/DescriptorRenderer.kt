package rendering

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt

/** A function's JVM signature, as kotlin-reflect computes it. */
object DescriptorRenderer {
    /** Without the return type; [defaults] bit 2 leaves generic signatures out (kotlin-reflect's default). */
    fun render(descriptor: FunctionDescriptor, defaults: Int): String =
        MethodSignatureMappingKt.computeJvmDescriptor(descriptor, false, defaults and 2 != 0)
}
