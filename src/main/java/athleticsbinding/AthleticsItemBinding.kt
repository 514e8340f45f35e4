/*
 * Finds the four views of an inflated athletics_item row once, when the binding is built. The
 * athletics list's holders then reach them as fields.
 */
package athleticsbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** A game row of the athletics list (athletics_item): its title, description, details and arrow. */
class AthleticsItemBinding(private val rootView: View) : ViewBinding {
    /**
     * If an id is missing from the layout, building the binding fails at once, because
     * findViewById's result goes into a non-null property.
     */
    val title: TextView = rootView.findViewById(R.id.title)
    val description: TextView = rootView.findViewById(R.id.description)
    val details: TextView = rootView.findViewById(R.id.details)
    val arrow: ImageView = rootView.findViewById(R.id.arrow)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is false, the parent only supplies layout params and the row is not
         * added to it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            AthleticsItemBinding(inflater.inflate(R.layout.athletics_item, parent, attachToParent))
    }
}
