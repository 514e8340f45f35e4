package sheets

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet dialog whose sheet a picker can open all the way: the picker's "see all" click
 * (ClickDispatcher) skips the collapsed state and expands the sheet through [behavior].
 */
open class ExpandableSheetDialog(context: Context, theme: Int = 0) : BottomSheetDialog(context, theme) {

    /** The sheet's behavior, under the name the picker calls. */
    fun behavior(): BottomSheetBehavior<FrameLayout> = behavior
}
