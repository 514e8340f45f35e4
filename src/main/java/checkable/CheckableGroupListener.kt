package checkable

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/** The listener a chip's group ([group], a `q3_2`) puts on the chip, so a checked change reaches the group. */
interface CheckableGroupListener {
    val group: Any
}

/** The chip's group listener (Material's private `onCheckedChangeListenerInternal`), when it is a [CheckableGroupListener]. */
val Chip.F: Any?
    get() = chipField("onCheckedChangeListenerInternal") as? CheckableGroupListener

/** The chip's own checked-change listener (Material's private `onCheckedChangeListener`). */
val Chip.E: CompoundButton.OnCheckedChangeListener?
    get() = chipField("onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?

private fun Chip.chipField(name: String): Any? =
    Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
