package app.mappers

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures
import kotlin.reflect.jvm.internal.impl.name.Name

/** kotlin-reflect's built-in members whose Java overrides take erased value parameters. */
object SpecialBuiltinMembers {
    fun isSpecialName(name: Name): Boolean =
        BuiltinMethodsWithSpecialGenericSignature.INSTANCE.getSameAsBuiltinMethodWithErasedValueParameters(name)

    /** The built-in function with erased parameters that [function] overrides in Java, if any. */
    fun getBuiltinOverride(function: FunctionDescriptor): FunctionDescriptor? =
        BuiltinMethodsWithSpecialGenericSignature.getOverriddenBuiltinFunctionWithErasedValueParametersInJava(function)
}

/** The names of built-ins that Java renames (`size` for `length`, ...). */
object BuiltinSpecialNames {
    val names: Set<Name> get() = companion.getORIGINAL_SHORT_NAMES()

    // Kotlin reads the Java class's `Companion` as its nested class, so the instance is taken from the field.
    private val companion = SpecialGenericSignatures::class.java.getField("Companion").get(null) as SpecialGenericSignatures.Companion
}

/** Whether the function is hidden to overcome a JVM signature clash. */
fun FunctionDescriptor.isStatic(): Boolean = isHiddenToOvercomeSignatureClash

/** The descriptor whose signature this one was made from, if any. */
val FunctionDescriptor.dispatchReceiver: FunctionDescriptor? get() = initialSignatureDescriptor
