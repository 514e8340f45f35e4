package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow

/**
 * Static helpers from Navigation, AndroidX core, Lifecycle and okio that the shrunk code calls
 * under short names on this one object.
 */
object e_2 {
    /** The NavController of the navigation host holding [fragment]. */
    fun A(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** The drawable resource [id], styled for [context]'s theme. */
    fun E(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The value of hex digit [c]; anything else throws IllegalArgumentException. */
    fun e(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    /**
     * [flow] as LiveData, collected in [context] (none when null) while observed; [defaults] is
     * the mask of arguments the caller left at their defaults.
     */
    fun <T> h(flow: Flow<T>, context: CoroutineContext?, defaults: Int): LiveData<T> =
        flow.asLiveData(context ?: EmptyCoroutineContext)
}
