package mp

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

/** kotlin-reflect's CallableMemberDescriptor under the name the shrunk code uses. */
typealias d_2 = CallableMemberDescriptor

/** The descriptor's original (unsubstituted) form; CallableMemberDescriptor.getOriginal. */
fun d_2.a(): d_2 = original

/** The descriptors this one overrides; CallableMemberDescriptor.getOverriddenDescriptors. */
fun d_2.k(): Collection<d_2> = overriddenDescriptors
