package builtins

import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import types.SimpleType

/** kotlin-reflect's primitive types. */
typealias PrimitiveType = kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

/** kotlin-reflect's well-known names of built-in declarations. */
typealias FqNames = StandardNames.FqNames

/** Package names of the built-ins: [reflectPackageName] is `kotlin.reflect`. */
object BuiltinNames {
    val reflectPackageName: FqName = StandardNames.KOTLIN_REFLECT_FQ_NAME
}

/**
 * kotlin-reflect's KotlinBuiltIns, declared with only the members the switch classes call; the
 * real class names them otherwise.
 */
interface KotlinBuiltIns {
    fun anyType(): SimpleType
    fun classByFqName(fqName: FqName?): ClassDescriptor
    fun getBuiltInClassByName(name: String): ClassDescriptor
    fun getBuiltInClassByFqName(fqName: FqName): ClassDescriptor
    fun getPrimitiveKotlinType(type: PrimitiveType): SimpleType?

    companion object {
        /** Fails the way kotlin-reflect's Java code does when a @NotNull result is null. */
        fun reportNull(index: Int): Unit =
            throw IllegalStateException("@NotNull method must not return null (check $index)")
    }
}

/**
 * kotlin-reflect's factory of the built-in `Cloneable` class: the module it builds in, where the
 * class is placed, and the class's id and name.
 */
interface BuiltInsSettings {
    val module: ModuleDescriptor
    val containerProvider: (ModuleDescriptor) -> Any?

    companion object {
        val CLASS_ID: ClassId = ClassId.topLevel(StandardNames.FqNames.cloneable.toSafe())
        val CLASS_NAME: Name = CLASS_ID.shortClassName
    }
}

/** kotlin-reflect's JvmBuiltInsCustomizer; [settings] computes the built-ins settings it was given. */
class BuiltInsCustomizer(val module: Any?, val storage: Any?, private val settingsComputation: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun settings(): BuiltInsSettings = (settingsComputation as () -> Any?).invoke() as BuiltInsSettings
}

/** The member scope of the built-in `Cloneable` class; declared with its constructor only. */
class ClassMemberScope(val storage: Any?, val descriptor: Any?)

/** kotlin-reflect's JvmBuiltIns, declared with only its module and the settings its customizer reads. */
interface JvmBuiltInsImpl {
    fun builtInsModule(): ModuleDescriptor

    fun settings(): BuiltInsSettings
}
