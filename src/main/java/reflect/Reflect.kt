package reflect

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

/*
 * kotlin-reflect's own KType, KTypeParameter, declaration container and property classes are
 * internal to kotlin-reflect, so they are declared here with only what the switch class calls.
 */

/** kotlin-reflect's KDeclarationContainerImpl: the Java class it stands for. */
interface KDeclarationContainerImpl {
    fun getJClass(): Class<*>
}

/** kotlin-reflect's KTypeImpl over a type and an optional Java type computation. */
class KTypeImpl(val type: Any?, val computeJavaType: Any?)

/** kotlin-reflect's KTypeParameterImpl: its descriptor. */
interface KTypeParameterImpl {
    val descriptor: TypeParameterDescriptor
}

/** kotlin-reflect's module lookup by class loader; not reproduced here, so it throws. */
object ModuleByClassLoader {
    fun getOrCreateModule(jClass: Class<*>): Any? =
        throw UnsupportedOperationException("kotlin-reflect module lookup")
}

/** kotlin-reflect's KProperty0Impl. */
interface Property0Impl

/** kotlin-reflect's KProperty1Impl. */
interface Property1Impl

/** kotlin-reflect's KProperty2Impl. */
interface Property2Impl

/** kotlin-reflect's getter of a KProperty0Impl. */
class Property0Accessor(val property: Property0Impl)

/** kotlin-reflect's getter of a KProperty1Impl. */
class Property1Accessor(val property: Property1Impl)

/** kotlin-reflect's getter of a KProperty2Impl. */
class Property2Accessor(val property: Property2Impl)
