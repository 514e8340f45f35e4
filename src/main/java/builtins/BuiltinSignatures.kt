package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaIncompatibilityRulesOverridabilityCondition

/** kotlin-reflect's check of a Java override against a built-in's value parameters. */
object BuiltinSignatures {
    /** Whether [sub] overrides [sup] with value parameters of other kinds (primitive where boxed). */
    fun isBuiltinOverride(sup: CallableDescriptor, sub: CallableDescriptor): Boolean =
        companion.doesJavaOverrideHaveIncompatibleValueParameterKinds(sup, sub)

    // Kotlin reads the Java class's `Companion` as its nested class, so the instance is taken from the field.
    private val companion = JavaIncompatibilityRulesOverridabilityCondition::class.java.getField("Companion").get(null)
        as JavaIncompatibilityRulesOverridabilityCondition.Companion
}
