package androidx.fragment.app

import androidx.core.os.bundleOf
import app.common.models.IdName
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.google.android.material.chip.ChipGroup

/**
 * An R8 lambda group of chip-group listeners; [kind] picks the body. 1: the filter sheet's pick
 * (the checked chip's filter of [filters], in chip order; none: -1) goes to its opener, as its
 * callback and as the sheet's result, and the sheet closes.
 */
class f_2(private val kind: Int, private val owner: Any, private val filters: Array<IdName>) :
    ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        when (kind) {
            1 -> {
                val sheet = owner as FiltersBottomSheetDialog
                val picked = checkedIds.firstOrNull()?.let { filters.getOrNull(group.indexOfChild(group.findViewById(it))) }
                sheet.callback?.invoke(picked)
                sheet.setFragmentResult(FiltersBottomSheetDialog.RESULT, bundleOf("selected_filter_id" to (picked?.id ?: -1L)))
                sheet.dismiss()
            }
        }
    }
}
