package naming

/** kotlin-reflect's name of a declaration. */
typealias SimpleName = kotlin.reflect.jvm.internal.impl.name.Name
