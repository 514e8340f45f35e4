package resolve

import annotations.Annotations
import qualifiers.QualifierDefaults

/** kotlin-reflect's TypeParameterResolver. */
typealias TypeParameterResolver = kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver

/** kotlin-reflect's JavaResolverComponents: everything the lazy Java resolver works with. */
class JavaComponents(
    val storage: Any?,
    val classFinder: Any?,
    val classFileFinder: Any?,
    val binaryResolver: Any?,
    val signaturePropagator: Any?,
    val errorReporter: Any?,
    val valueEvaluator: Any?,
    val samResolver: Any?,
    val sourceFactory: Any?,
    val moduleClassResolver: Any?,
    val packagePartProvider: Any?,
    val supertypeLoopChecker: Any?,
    val lookupTracker: Any?,
    val module: Any?,
    val reflectionTypes: Any?,
    val qualifierResolver: QualifierResolver,
    val signatureEnhancement: Any?,
    val classesTracker: Any?,
    val settings: Any?,
    val typeChecker: Any?,
    val enhancementState: Any?,
    val syntheticParts: Any?
) {
    /** kotlin-reflect's AnnotationTypeQualifierResolver: applies annotations on top of defaults. */
    interface QualifierResolver {
        fun extractDefaults(defaults: QualifierDefaults?, annotations: Annotations): QualifierDefaults
    }
}

/** kotlin-reflect's LazyJavaPackageFragmentProvider, declared with only its resolver context. */
interface LazyPackageProvider {
    val context: Any?
}
