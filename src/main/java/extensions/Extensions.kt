@file:OptIn(ExperimentalContracts::class)

package extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import java.util.WeakHashMap
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/*
 * The small extension helpers the app uses everywhere: defaults for missing numbers and flags,
 * null, emptiness and id checks, colour-string checks, theme colours, snackbars, the soft keyboard,
 * dp sizes and lifecycle-aware flow collection.
 */

/** The number, or 0 when missing. */
fun Int?.orZero(): Int = this ?: 0

/** The number, or 0 when missing. */
fun Long?.orZero(): Long = this ?: 0L

/** The number as an Int, or 0 when missing. */
fun Number?.toIntOrZero(): Int = this?.toInt() ?: 0

/** The number as a Long, or 0 when missing. */
fun Number?.toLongOrZero(): Long = this?.toLong() ?: 0L

/** The text's number as a Long, or 0 when missing or not a number. */
fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L

/** The flag, or false when missing. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** The flag, or true when missing. */
fun Boolean?.orTrue(): Boolean = this ?: true

/** True only for a true flag. */
fun Boolean?.isTrue(): Boolean = this == true

/** [isTrue], read as a property. */
@get:JvmName("isTrueValue")
val Boolean?.isTrue: Boolean get() = this == true

/** A non-zero number read as a flag. */
fun Int.toBoolean(): Boolean = this != 0

/** Whether there is a value. */
fun Any?.isNotNull(): Boolean {
    contract { returns(true) implies (this@isNotNull != null) }
    return this != null
}

/** Whether there is no value. */
fun Any?.isNull(): Boolean {
    contract { returns(false) implies (this@isNull != null) }
    return this == null
}

/** Whether the text is there and not empty. */
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/** Whether the number is there and not 0. */
fun Int?.isNotNullOrZero(): Boolean {
    contract { returns(true) implies (this@isNotNullOrZero != null) }
    return this != null && this != 0
}

/** Whether the number is missing or 0. */
fun Int?.isNullOrZero(): Boolean = this == null || this == 0

fun Long?.isNullOrZero(): Boolean = this == null || this == 0L

/** Whether the number is there and above 0. */
fun Int?.isPositive(): Boolean {
    contract { returns(true) implies (this@isPositive != null) }
    return this != null && this > 0
}

/** Whether this is the index of a list's first item. */
fun Int.isFirstIndex(): Boolean = this == 0

/** Whether this is a real id: above 0 (0 and negative values mark "none" and "up"). */
fun Long?.isValidId(): Boolean = this != null && this > 0

/** Whether this is a real id: above 0. */
fun Int?.isValidId(): Boolean = this != null && this > 0

/** Whether this is a real id: not missing or blank. */
fun String?.isValidId(): Boolean = !isNullOrBlank()

/** Whether the text is a colour `Color.parseColor` reads as hex: `#RRGGBB` or `#AARRGGBB`. */
fun String?.isHexColor(): Boolean = this != null && HEX_COLOR.matches(this)

private val HEX_COLOR = Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")

/** The colour the theme gives attribute [attr], or transparent if it gives none. */
@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int = MaterialColors.getColor(this, attr, Color.TRANSPARENT)

/** [dp] density-independent pixels in pixels on this device. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Shows [message] in a long snackbar on this view, in the theme's error colours if [isError]. */
fun View.showSnackbar(message: String, isError: Boolean = false) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    if (isError) {
        snackbar.setBackgroundTint(MaterialColors.getColor(this, com.google.android.material.R.attr.colorError))
        snackbar.setTextColor(MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnError))
    }
    snackbar.show()
}

/** Shows the string [message] in a long snackbar on this view, in error colours if [isError]. */
fun View.showSnackbar(@StringRes message: Int, isError: Boolean = false) =
    showSnackbar(context.getString(message), isError)

/** Shows [message] as an error snackbar. */
fun View.showError(@StringRes message: Int) = showSnackbar(message, true)

/** Shows the string [message] as an error snackbar on this view, or as a toast. */
fun View.showMessage(@StringRes message: Int, shouldShowAsSnackbar: Boolean = true) {
    if (shouldShowAsSnackbar) {
        showSnackbar(message, true)
    } else {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/** [View.showSnackbar] in call form: shows [message] on [view]. */
@JvmName("showSnackbarOn")
fun showSnackbar(view: View, message: String, isError: Boolean = false) = view.showSnackbar(message, isError)

/** [View.showSnackbar] in call form: shows the string [message] on [view]. */
@JvmName("showSnackbarOn")
fun showSnackbar(view: View, @StringRes message: Int, isError: Boolean = false) = view.showSnackbar(message, isError)

/** Hides the soft keyboard from this view's window, or from [focused]'s when given. */
fun View.hideKeyboard(focused: View? = null) {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow((focused ?: this).windowToken, 0)
}

/** [View.hideKeyboard] in call form. */
@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View, focused: View?) = view.hideKeyboard(focused)

/** The collection each owner runs for each flow, so that a call repeated from onStart adds no second collector. */
private val lifecycleCollections = WeakHashMap<LifecycleOwner, MutableMap<Flow<*>, Job>>()

/** Collects this flow with [action] while [owner] is at least started, in its lifecycle scope; once per owner and flow. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit): Job {
    val jobs = lifecycleCollections.getOrPut(owner) { mutableMapOf() }
    jobs[this]?.takeIf { it.isActive }?.let { return it }
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }.also { jobs[this] = it }
}

/** [Flow.collectWithLifecycle] in call form. */
@JvmName("collectWithLifecycleOf")
fun <T> collectWithLifecycle(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    flow.collectWithLifecycle(owner, action)
