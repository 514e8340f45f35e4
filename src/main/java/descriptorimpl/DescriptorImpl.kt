package descriptorimpl

import descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.NonReportingOverrideStrategy
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import scopes.GivenFunctionsMemberScope

/** kotlin-reflect's lazily built package view. */
typealias PackageViewDescriptorImpl = kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl

/**
 * The override strategy kotlin-reflect's GivenFunctionsMemberScope builds fake overrides with:
 * each fake override gets its visibility resolved and is added to [result]; a conflict is an error.
 */
class FakeOverrideCollector(
    private val result: MutableCollection<CallableMemberDescriptor>,
    private val scope: GivenFunctionsMemberScope
) : NonReportingOverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride, null)
        result.add(fakeOverride)
    }

    override fun conflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {
        error("Conflict in scope of ${scope.containingClass}: $fromSuper vs $fromCurrent")
    }
}
