package javaannotations

import annotations.KotlinRetention
import kotlin.reflect.jvm.internal.impl.name.Name

/** The argument names of Java's @Retention and @Target as kotlin-reflect maps them. */
object JavaAnnotationNames {
    val retentionValue: Name = Name.identifier("value")
    val targetValue: Name = Name.identifier("allowedTargets")
}

/** kotlin-reflect's JavaRetentionAnnotationDescriptor, declared with only its first argument. */
interface JavaRetentionAnnotationDescriptor {
    val firstArgument: Any?
}

/** kotlin-reflect's JavaTargetAnnotationDescriptor, declared with only its first argument. */
interface JavaTargetAnnotationDescriptor {
    val firstArgument: Any?
}

/** kotlin-reflect's JavaAnnotationTargetMapper: Java retention and target values in Kotlin terms. */
object JavaTargetMapper {
    val retentionsByName: Map<String, KotlinRetention> = mapOf(
        "RUNTIME" to KotlinRetention.RUNTIME,
        "CLASS" to KotlinRetention.BINARY,
        "SOURCE" to KotlinRetention.SOURCE
    )

    /** Maps @Target arguments; kotlin-reflect keeps this internal, so it is not reproduced and throws. */
    fun mapTargetArguments(arguments: List<*>): Any? =
        throw UnsupportedOperationException("kotlin-reflect target mapping")
}
