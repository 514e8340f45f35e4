package filters

import com.branelor.arviola.R

/** The filter sheet's layouts by the tag their roots carry, as its binder mapper looks them up. */
object LayoutIds {
    @JvmField
    val ids: HashMap<String, Int> = hashMapOf(
        "layout/filters_dialog_0" to R.layout.filters_dialog,
        "layout/filters_dialog_done_button_0" to R.layout.filters_dialog_done_button,
        "layout/filters_dialog_item_0" to R.layout.filters_dialog_item,
    )
}
