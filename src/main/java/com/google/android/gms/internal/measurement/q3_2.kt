package com.google.android.gms.internal.measurement

import com.google.android.material.chip.Chip
import com.google.android.material.internal.CheckableGroup

/**
 * Material's CheckableGroup of chips under the name the shrunk code uses: [a] checks a chip,
 * [l] unchecks one, [j] tells the listener the checked set changed, [b] is selectionRequired.
 */
open class q3_2 : CheckableGroup<Chip>() {
    private var listener: OnCheckedStateChangeListener? = null

    /** Whether one chip must stay checked. */
    val b: Boolean
        get() = isSelectionRequired

    /**
     * Checks [chip] (unchecking the others in single selection) and tells the listener when
     * that changed anything; returns false because the listener has already been told.
     */
    fun a(chip: Chip): Boolean {
        check(chip.id)
        return false
    }

    /**
     * Unchecks [chip] unless [selectionRequired] keeps it as the only checked one, telling the
     * listener when that changed anything; returns false because the listener has already been told.
     */
    fun l(chip: Chip, selectionRequired: Boolean): Boolean {
        val required = isSelectionRequired
        isSelectionRequired = selectionRequired
        uncheck(chip.id)
        isSelectionRequired = required
        return false
    }

    /** Tells the listener the current checked ids. */
    fun j() {
        listener?.onCheckedStateChanged(checkedIds)
    }

    override fun setOnCheckedStateChangeListener(listener: OnCheckedStateChangeListener?) {
        super.setOnCheckedStateChangeListener(listener)
        this.listener = listener
    }
}
