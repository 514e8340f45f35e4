/*
 * Forwards a member scope lookup to kotlin-reflect and fills in the filters a caller leaves out.
 */
package scopeutil

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/** kotlin-reflect's `getContributedDescriptors` with default arguments (every kind, every name). */
object ResolutionScopes {
    /**
     * A null kindFilter becomes ALL, and the name filter accepts every name; mask is never read.
     */
    fun getContributedDescriptors(
        scope: MemberScope,
        kindFilter: DescriptorKindFilter?,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): Collection<DeclarationDescriptor> =
        scope.getContributedDescriptors(kindFilter ?: DescriptorKindFilter.ALL) { true }
}
