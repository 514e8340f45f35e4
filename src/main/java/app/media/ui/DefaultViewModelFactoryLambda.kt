/*
 * Produces a ViewModelProvider.Factory on demand as a zero-argument function object, declared as
 * arity 0 through Lambda. Each invoke goes to getDefaultFactory, which resolves a store owner from
 * ownerLazy through CoroutineUtils.resolveOwner and then chooses a factory as the class comment
 * describes. index selects a when branch, but branches 0 through 17 and else hold identical code,
 * so index has no effect on the result. Nothing is cached, so every call repeats the resolution.
 */
package app.media.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import coroutines.CoroutineUtils

// Uses the store owner's default factory when it has one, otherwise the fragment's.
class DefaultViewModelFactoryLambda(
    val owner: Fragment, val ownerLazy: Lazy<ViewModelStoreOwner>, val index: Int
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    /**
     * Builds its answer afresh on each call, returning whatever factory the chosen object reports
     * at that moment rather than one captured earlier.
     */
    fun getDefaultFactory(): ViewModelProvider.Factory = when (index) {
        // Example: if resolveOwner yields an androidx ComponentActivity, which implements
        // HasDefaultViewModelProviderFactory, the activity's factory is returned and owner's
        // factory is never read.
        0 -> {
            // Resolution happens inside the branch, before the type check, so resolveOwner runs
            // exactly once per invoke whatever index holds.
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            // The is check smart-casts storeOwner for the next line. A ViewModelStoreOwner without
            // this interface falls through to the fragment instead.
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                // In this fallback the factory comes from owner, which may be a different object
                // from the store owner whose store is used.
                owner.defaultViewModelProviderFactory
            }
        }

        // Branches 1 to 17 repeat branch 0 step for step. A change made to one branch does not
        // reach the others, so any behavior change must be copied into all of them and into else.
        1 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        2 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        3 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        4 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        5 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        6 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        7 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        8 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        9 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        10 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        11 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        12 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        13 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        14 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        15 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        16 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        17 -> {
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }

        else -> {
            // else covers negative values and anything above 17 with the same steps, so no index
            // value picks a different path.
            val storeOwner = CoroutineUtils.resolveOwner(ownerLazy)
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelProviderFactory
            } else {
                owner.defaultViewModelProviderFactory
            }
        }
    }

    /**
     * This is the entry point reached through the () -> ViewModelProvider.Factory type. It adds
     * nothing on top of getDefaultFactory, so both return the same factory.
     */
    override fun invoke(): ViewModelProvider.Factory = getDefaultFactory()
}
