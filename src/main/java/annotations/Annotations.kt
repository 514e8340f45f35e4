package annotations

import builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.name.FqName

/** kotlin-reflect's annotation list of a declaration. */
typealias Annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

/** kotlin-reflect's retention levels of a Kotlin annotation. */
typealias KotlinRetention = kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinRetention

/**
 * kotlin-reflect's BuiltInAnnotationDescriptor, declared with only what the switch class reads
 * (the real class keeps its built-ins private).
 */
interface BuiltInAnnotationDescriptor {
    val builtIns: KotlinBuiltIns
    val fqName: FqName
}
