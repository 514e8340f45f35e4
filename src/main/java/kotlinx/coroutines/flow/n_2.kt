package kotlinx.coroutines.flow

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.internal.Preconditions
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt

/**
 * Static helpers from the Kotlin standard library, kotlin-reflect, Dagger and Hilt that the
 * shrunk code calls under short names on this one object.
 */
object n_2 {
    /** Dagger's check that a provided value is not null; returns it. */
    fun <T> j(instance: T): T = Preconditions.checkNotNullFromProvides(instance)

    /** Hilt's flag for whether a fragment's getContext fix is disabled, read from [context]. */
    @JvmStatic
    fun c0(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    /** A read-only list of one element. */
    fun <T> i0(element: T): List<T> = listOf(element)

    /** A read-only list of [elements]. */
    @JvmStatic
    fun <T> j0(vararg elements: T): List<T> = listOf(*elements)

    /** A read-only list of [element], or an empty one when it is null. */
    fun <T : Any> l0(element: T?): List<T> = listOfNotNull(element)

    /** Throws the error an index counter gives when it overflows Int. */
    fun G0() {
        throw ArithmeticException("Index overflow has happened.")
    }

    /** kotlin-reflect's compact: [list] as a list sized to its contents. */
    fun <T> n(list: ArrayList<T>): List<T> = CollectionsKt.compact(list)

    /** kotlin-reflect's listOfNonEmptyScopes: [scopes] without nulls and empty scopes. */
    fun k0(scopes: Iterable<MemberScope?>): List<MemberScope> = ScopeUtilsKt.listOfNonEmptyScopes(scopes)
}
