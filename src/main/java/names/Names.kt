package names

/** kotlin-reflect's name of a declaration. */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name

/** kotlin-reflect's class id. */
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId

/** kotlin-reflect's metadata name resolver. */
typealias NameResolver = kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
