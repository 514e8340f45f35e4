package marker

/** kotlin-reflect's KotlinTypeMarker. */
typealias TypeMarker = kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
