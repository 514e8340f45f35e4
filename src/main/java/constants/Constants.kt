package constants

import builtins.KotlinBuiltIns
import descriptors.ModuleDescriptor
import types.SimpleType

/** kotlin-reflect's enum entry constant. */
typealias EnumValue = kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue

/**
 * kotlin-reflect's IntegerLiteralTypeConstructor, declared with only what the switch class reads
 * (the real one keeps its type and module private).
 */
interface IntegerLiteralTypeConstructor {
    val builtIns: KotlinBuiltIns
    val type: SimpleType
    val module: ModuleDescriptor
    val possibleTypes: Set<SimpleType?>
}
