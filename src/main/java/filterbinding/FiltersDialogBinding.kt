package filterbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.r_2
import com.branelor.arviola.R
import com.google.android.material.chip.ChipGroup
import filtermodel.FiltersViewModel

/** The filter sheet's views (filters_dialog): the group of filter chips, and its view model. */
abstract class FiltersDialogBinding(root: View, @JvmField val filtersGroup: ChipGroup) : r_2(0, root, null) {
    var viewModel: FiltersViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            r_2.q(inflater, R.layout.filters_dialog, parent, attachToParent, null) as FiltersDialogBinding
    }
}

/** One filter chip of the sheet (filters_dialog_item), showing [filter]. */
abstract class FiltersDialogItemBinding(root: View) : r_2(0, root, null) {
    /** Whether [filter] changed since the views last showed it. */
    var pending = true

    var filter: String? = null
        set(value) {
            field = value
            pending = true
            G()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            r_2.q(inflater, R.layout.filters_dialog_item, parent, attachToParent, null) as FiltersDialogItemBinding
    }
}
