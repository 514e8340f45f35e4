package overriding

/** kotlin-reflect's OverridingUtil. */
typealias OverridingUtil = kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
