package hi

import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.createType

/** kotlin-reflect's createType: the type of [classifier] with [arguments], nullable or not, and [annotations]. */
object TypeFactory {
    fun createType(
        classifier: KClassifier,
        arguments: List<KTypeProjection>,
        nullable: Boolean,
        annotations: List<Annotation>,
    ): KType = classifier.createType(arguments, nullable, annotations)
}
