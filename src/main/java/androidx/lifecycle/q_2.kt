package androidx.lifecycle

import com.branelor.app.filters.FiltersBottomSheetDialog

/**
 * An R8 lambda group of observers; [kind] picks the body. 1: the filter sheet, told its chips are
 * hidden, closes and tells its opener ([FiltersBottomSheetDialog.listener]).
 */
class q_2(private val kind: Int, private val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> if (value == false) {
                val sheet = owner as FiltersBottomSheetDialog
                sheet.listener?.invoke()
                sheet.dismiss()
            }
        }
    }
}
