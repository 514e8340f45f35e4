package app.support.core

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** A ward's row of the rooms menu (item_rooms_menu_ward): the ward's picture and name. */
class ItemVelvoRioWardBinding(private val rootView: View) : ViewBinding {
    val ivVelvoRioWardProfilePic: ImageView = rootView.findViewById(R.id.iv_velvo_rio_ward_profile_pic)
    val tvVelvoRioWardNameItem: TextView = rootView.findViewById(R.id.tv_velvo_rio_ward_name_item)

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = ItemVelvoRioWardBinding(view)
    }
}
