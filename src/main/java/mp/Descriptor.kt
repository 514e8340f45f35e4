package mp

/** kotlin-reflect's CallableMemberDescriptor, under the name the switch lambda (kind 29) casts to. */
typealias Descriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
