package filterbindings

import android.view.View
import android.widget.TextView
import androidx.databinding.r_2
import com.branelor.arviola.R
import com.google.android.material.chip.ChipGroup
import filterbinding.FiltersDialogBinding
import filterbinding.FiltersDialogItemBinding

/** filters_dialog's binding: its chip group is the one view it names (slot 1). */
class FiltersDialogBindingImpl private constructor(root: View, bindings: Array<Any?>) :
    FiltersDialogBinding(root, bindings[1] as ChipGroup) {
    constructor(root: View) : this(root, r_2.z(root, 2, null, VIEWS_WITH_IDS))

    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?) = false

    private companion object {
        val VIEWS_WITH_IDS = android.util.SparseIntArray().apply { put(R.id.filters_group, 1) }
    }
}

/** filters_dialog_item's binding: the chip (its root) shows the filter's name. */
class FiltersDialogItemBindingImpl(root: View) : FiltersDialogItemBinding(root) {
    init {
        root.tag = null
        root.setTag(R.id.dataBinding, this)
    }

    override fun g() {
        pending = false
        (root as TextView).text = filter
    }

    override fun o() = pending

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}

/** filters_dialog_done_button's binding: the button that closes the sheet (its root). */
class FiltersDialogDoneButtonBindingImpl(root: View) : r_2(0, root, null) {
    init {
        root.tag = null
        root.setTag(R.id.dataBinding, this)
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
