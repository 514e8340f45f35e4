package app.common.base

import android.view.View

/** A click listener that hands the clicked view to [function]. */
class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = function(view)
}
