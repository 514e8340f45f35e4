package resolution

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.SpecialBuiltinMembers

/** kotlin-reflect's special built-in member lookups. */
object CoroutineUtils {
    /** The special built-in member [descriptor] overrides, if any. */
    fun getOverriddenClass(descriptor: CallableDescriptor): CallableMemberDescriptor? =
        (descriptor as? CallableMemberDescriptor)?.let { SpecialBuiltinMembers.getOverriddenSpecialBuiltin(it) }

    /** Whether a Kotlin superclass of [context] overrides [builtin] itself. */
    fun isCompatibleWithContext(context: ClassDescriptor, builtin: CallableMemberDescriptor): Boolean =
        SpecialBuiltinMembers.hasRealKotlinSuperClassWithOverrideOf(context, builtin)
}
