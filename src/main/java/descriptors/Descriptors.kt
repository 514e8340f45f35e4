package descriptors

import builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.name.FqName
import types.SimpleType

/** kotlin-reflect's function descriptor. */
typealias FunctionDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/** kotlin-reflect's callable member descriptor. */
typealias CallableMemberDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

/** kotlin-reflect's declaration descriptor. */
typealias DeclarationDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

/** kotlin-reflect's annotated element. */
typealias Annotated = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated

/** kotlin-reflect's class kinds. */
typealias ClassKind = kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/** kotlin-reflect's modalities. */
typealias Modality = kotlin.reflect.jvm.internal.impl.descriptors.Modality

/** kotlin-reflect's type parameter descriptor, what a Java type parameter resolves to. */
typealias JavaType = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

/**
 * kotlin-reflect's ClassDescriptor, declared with only the members the switch classes call; the
 * real interface names its default type `getDefaultType`.
 */
interface ClassDescriptor {
    val defaultType: SimpleType

    fun defaultType(): SimpleType
}

/**
 * kotlin-reflect's ModuleDescriptor, declared with only the members the switch classes call; the
 * real interface names its built-ins `getBuiltIns`.
 */
interface ModuleDescriptor {
    val builtIns: KotlinBuiltIns

    fun builtIns(): KotlinBuiltIns

    fun getPackage(fqName: FqName): Any?
}

/**
 * kotlin-reflect's ScopesHolderForClass, declared with only what the switch class reads (the real
 * one keeps them private): the member scope factory and the type refiner it is applied to.
 */
interface ClassScopesHolder {
    val scopeFactory: (Any?) -> Any?
    val typeRefiner: Any?
}
