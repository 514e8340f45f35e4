/*
 * Wraps one inflated expandable_item layout, looking up its four views by id once when built, so
 * each bind reads fields instead of searching the view tree again.
 */
package expandablebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** An expandable row (expandable_item): title, subtitle, the details it opens and its arrow. */
class ExpandableItemBinding(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.title)
    val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    val details: TextView = rootView.findViewById(R.id.details)
    val arrow: ImageView = rootView.findViewById(R.id.arrow)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent is passed straight through; the adapter passes false because RecyclerView
         * attaches each row view itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ExpandableItemBinding(inflater.inflate(R.layout.expandable_item, parent, attachToParent))
    }
}
