package reflection

import descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import types.SimpleType

/*
 * kotlin-reflect's KTypeImpl, KFunctionImpl and the lambdas around them are internal to
 * kotlin-reflect, so they are declared here with only what the switch class calls.
 */

/** kotlin-reflect's KTypeImpl over [type], with an optional Java type computation. */
class ReflectType(val type: SimpleType, val computeJavaType: Any?)

/** The Java types of a KTypeImpl's arguments, computed once; kotlin-reflect's, not reproduced, so it throws. */
class ReflectTypeLambda(val reflectType: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = throw UnsupportedOperationException("kotlin-reflect Java type")
}

/** The Java type of one KTypeImpl argument: the type, its index and the arguments' shared Java types. */
class ArgumentTypeLambda(val reflectType: Any?, val index: Int, val parameterizedTypes: Any?)

/** kotlin-reflect's KFunctionImpl: the container it is declared in and its JVM signature. */
interface ReflectFunction {
    val container: Container
    val signature: String

    /** kotlin-reflect's KDeclarationContainerImpl: its constructors and the functions of a name. */
    interface Container {
        fun constructors(): Iterable<*>

        fun functions(name: Name): Iterable<*>
    }
}

/** kotlin-reflect's RuntimeTypeMapper; internal to kotlin-reflect, not reproduced, so it throws. */
object JvmSignatures {
    fun mapSignature(function: FunctionDescriptor): Signature =
        throw UnsupportedOperationException("kotlin-reflect JVM signature")

    /** A JVM signature. */
    interface Signature {
        fun asString(): String
    }
}

/** How an annotation's toString writes one member: `name=value`. */
object EntryFormat {
    val ENTRY_TO_STRING: (Map.Entry<*, *>) -> CharSequence = { "${it.key}=${it.value}" }
}
