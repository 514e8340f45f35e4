/*
 * Labels a super/sub callable pair INCOMPATIBLE or UNKNOWN, in CONFLICTS_ONLY mode. A pair is
 * flagged when the sub is a non-excluded function with a special builtin name whose static-ness or
 * class context fails to line up with the super. A pair is also flagged whenever BuiltinSignatures
 * reports it as a builtin override.
 */
package app.mappers

import builtins.BuiltinSignatures
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.TypeCheckContext
import javacontext.ContextClass
import overriding.ConflictChecker
import overriding.ConflictKind
import overriding.OverridingMode
import rendering.DescriptorRenderer
import resolution.CoroutineUtils
import utils.DescriptorUtils

class OverridingConflictChecker : ConflictChecker {
    override val overridingMode: OverridingMode
        get() = OverridingMode.CONFLICTS_ONLY

    override fun getConflictKind(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        context: TypeCheckContext?
    ): ConflictKind {
        // The cheap type and exclusion checks short-circuit first, so the name and builtin lookups
        // run only for a function against a class descriptor.
        val match = superDescriptor is ClassDescriptor && subDescriptor is FunctionDescriptor &&
                !DescriptorUtils.isExcluded(subDescriptor) &&
                run {
                    // Use SpecialBuiltinMembers to determine special override behavior
                    if (!SpecialBuiltinMembers.isSpecialName(subDescriptor.name) &&
                        !BuiltinSpecialNames.names.contains(subDescriptor.name)
                    ) {
                        return@run false
                    }

                    val superBuiltin = CoroutineUtils.getOverriddenClass(superDescriptor)
                    val superFunction = superDescriptor as? FunctionDescriptor

                    // Flags a conflict unless the super is a function with the same static-ness as
                    // the sub, or a builtin class was found and the sub is static. For example, a
                    // static sub over an instance super function with no builtin class is flagged.
                    if (!(superFunction != null && subDescriptor.isStatic() == superFunction.isStatic()) &&
                        !(superBuiltin != null && subDescriptor.isStatic())
                    ) {
                        return@run true
                    }

                    if (context is ContextClass &&
                        subDescriptor.dispatchReceiver == null &&
                        superBuiltin != null &&
                        !CoroutineUtils.isCompatibleWithContext(context, superBuiltin)
                    ) {
                        return@run if (superBuiltin is FunctionDescriptor &&
                            superFunction != null &&
                            SpecialBuiltinMembers.getBuiltinOverride(superBuiltin) != null
                        ) {
                            // The cast below cannot fail, because a non-null superFunction proves
                            // the super is a FunctionDescriptor. Only a difference between the
                            // rendered signatures counts as a conflict.
                            val subSignature = DescriptorRenderer.render(subDescriptor, 2)
                            val superSignature = DescriptorRenderer.render(
                                (superDescriptor as FunctionDescriptor).original,
                                2
                            )

                            subSignature != superSignature
                        } else {
                            true
                        }
                    }

                    false
                }

        return if (match || BuiltinSignatures.isBuiltinOverride(superDescriptor, subDescriptor)) {
            ConflictKind.INCOMPATIBLE
        } else {
            ConflictKind.UNKNOWN
        }
    }
}
