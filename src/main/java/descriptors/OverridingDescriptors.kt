package descriptors

/** kotlin-reflect's callable descriptor. */
typealias CallableDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

/** kotlin-reflect's class descriptor of the subclass whose members are checked for overriding. */
typealias TypeCheckContext = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
