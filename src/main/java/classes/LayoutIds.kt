package classes

import com.branelor.arviola.R

/** The ward and class pickers' layouts by the tag their roots carry, as their binder mapper looks them up. */
object LayoutIds {
    @JvmField
    val ids: HashMap<String, Int> = hashMapOf(
        "layout/bottom_sheet_select_class_0" to R.layout.bottom_sheet_select_class,
        "layout/bottom_sheet_select_ward_0" to R.layout.bottom_sheet_select_ward,
        "layout/item_class_0" to R.layout.item_class,
        "layout/item_ward_0" to R.layout.item_ward,
    )
}
