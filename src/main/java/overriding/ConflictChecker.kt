package overriding

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition

/** kotlin-reflect's overridability contracts (which results a condition gives). */
typealias OverridingMode = ExternalOverridabilityCondition.Contract

/** kotlin-reflect's overridability results. */
typealias ConflictKind = ExternalOverridabilityCondition.Result

/**
 * kotlin-reflect's ExternalOverridabilityCondition under the names the app's checker implements:
 * [overridingMode] is its contract, [getConflictKind] its verdict on a pair of members.
 */
interface ConflictChecker : ExternalOverridabilityCondition {
    val overridingMode: OverridingMode

    fun getConflictKind(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        context: ClassDescriptor?
    ): ConflictKind

    override fun getContract(): OverridingMode = overridingMode

    override fun isOverridable(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        subClassDescriptor: ClassDescriptor?
    ): ConflictKind = getConflictKind(superDescriptor, subDescriptor, subClassDescriptor)
}
