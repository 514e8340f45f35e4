/*
 * Wraps the rooms menu's root view. Each child view is found by id once when the binding is built,
 * in declaration order, and getRoot returns the view that was passed in. The fields cover the
 * user's header, the wards list, the class drop-down with its badge, the class list with its empty
 * text, and the class's features with their state text. Two controls close the menu or open class
 * settings. inflate hands the parent and attach flag to LayoutInflater unchanged.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** The rooms menu (fragment_rooms_menu): the user, the wards, the class drop-down and the class's features. */
class FragmentRoomsMenuBinding(private val rootView: View) : ViewBinding {
    val ivVelvoRioUserProfilePicture: ImageView = rootView.findViewById(R.id.iv_velvo_rio_user_profile_picture)
    val tvVelvoRioUserName: TextView = rootView.findViewById(R.id.tv_velvo_rio_user_name)
    val tvVelvoRioUserSubtitle: TextView = rootView.findViewById(R.id.tv_velvo_rio_user_subtitle)
    val tvVelvoRioStudentTitle: TextView = rootView.findViewById(R.id.tv_velvo_rio_student_title)
    /**
     * The three dividers are held separately, so each can be shown or hidden on its own.
     */
    val vDivider: View = rootView.findViewById(R.id.v_divider)
    val rvVelvoRioWardsSelector: RecyclerView = rootView.findViewById(R.id.rv_velvo_rio_wards_selector)
    val vDivider2: View = rootView.findViewById(R.id.v_divider2)
    val tvVelvoRioSelectedClass: TextView = rootView.findViewById(R.id.tv_velvo_rio_selected_class)
    val clSelectClassWrapper: View = rootView.findViewById(R.id.cl_select_class_wrapper)
    val tvVelvoRioSelectClassDropdownTitle: TextView = rootView.findViewById(R.id.tv_velvo_rio_select_class_dropdown_title)
    val cbVelvoRioSelectClassDropdownIcon: CheckBox = rootView.findViewById(R.id.cb_velvo_rio_select_class_dropdown_icon)
    val vVelvoRioSelectClassDropdownBadge: View = rootView.findViewById(R.id.v_velvo_rio_select_class_dropdown_badge)
    val vDivider3: View = rootView.findViewById(R.id.v_divider3)
    val rvVelvoRioClassSelector: RecyclerView = rootView.findViewById(R.id.rv_velvo_rio_class_selector)
    val tvVelvoRioEmptyClasses: TextView = rootView.findViewById(R.id.tv_velvo_rio_empty_classes)
    val tvFeatureTitle: TextView = rootView.findViewById(R.id.tv_feature_title)
    val tvVelvoRioFeaturesState: TextView = rootView.findViewById(R.id.tv_velvo_rio_features_state)
    val rvVelvoRioClassFeatureSelector: RecyclerView = rootView.findViewById(R.id.rv_velvo_rio_class_feature_selector)
    /**
     * Both controls are typed as plain View, so callers reach only View members such as click
     * listeners and visibility.
     */
    val btnClassSettings: View = rootView.findViewById(R.id.btn_class_settings)
    val fabCloseVelvoRio: View = rootView.findViewById(R.id.fab_close_velvo_rio)

    /** The drop-down's check box, under the name the menu's click listener toggles it by. */
    val selectAll: CheckBox get() = cbVelvoRioSelectClassDropdownIcon

    /**
     * Returns the same view the constructor searched; nothing is looked up again.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentRoomsMenuBinding(inflater.inflate(R.layout.fragment_rooms_menu, parent, attach))
    }
}
