package filtermodel

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import sheet.ModalSheetDialog

/** A sheet's on-show listener; [kind] picks the body. 0: the filter sheet opens fully expanded. */
class FiltersOnShowListener(private val dialog: ModalSheetDialog, private val owner: Any, private val kind: Int) :
    DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        when (kind) {
            0 -> dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
