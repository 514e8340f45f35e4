package gp

import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt

/** The Kotlin class of a Java class, without kotlin-reflect's descriptors (Kotlin's ClassReference). */
typealias ClassReference = kotlin.jvm.internal.ClassReference

/** The Kotlin view of a Java class. */
object ClassMapping {
    fun kotlinClass(jClass: Class<*>): KClass<*> = jClass.kotlin
}

/** The declarations of a file facade (a Java class holding top-level Kotlin members). */
fun ClassContainer(jClass: Class<*>) = kotlin.jvm.internal.PackageReference(jClass, "")

/** A member's JVM signature, as error messages show it. */
class JvmSignature(private val text: String) {
    fun asText(): String = text
}

/** kotlin-reflect's mapping of a member to its JVM signature; functions by their JVM descriptor, others by name. */
object SignatureMapper {
    fun mapSignature(descriptor: CallableMemberDescriptor): JvmSignature =
        JvmSignature((descriptor as? FunctionDescriptor)?.let { MethodSignatureMappingKt.computeJvmDescriptor(it, true, true) } ?: descriptor.name.asString())
}
