package schoolsmenu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import rooms.RoomGroup

/** The schools the menu shows, one name a row; a tapped one is switched to. */
class SchoolsMenuAdapter(private val viewModel: SchoolsMenuViewModel) :
    ListAdapter<RoomGroup, SchoolsMenuAdapter.Holder>(DIFF) {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val school = getItem(position)
        holder.name.text = school.name
        // A tapped school is switched to: the app reloads for it.
        holder.name.setOnClickListener { viewModel.switchSchool(school) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RoomGroup>() {
            override fun areItemsTheSame(old: RoomGroup, new: RoomGroup) = old.id == new.id
            override fun areContentsTheSame(old: RoomGroup, new: RoomGroup) = old == new
        }
    }
}

/**
 * The schools menu's buttons: [kind] 0 switches between all schools and the user's own; 1 records
 * that the subscribe button was tapped (so its hint no longer pulses), hides the hint and opens the
 * subscribe dialog.
 */
class SchoolsMenuClickListener(private val fragment: SchoolsMenuFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        if (kind == 0) {
            viewModel.selection.value = viewModel.selection.value == false
        } else {
            viewModel.sharedPreferencesManager.putBoolean("subscribe_to_schools_button_tapped", true)
            fragment.hideHintView()
            com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment().show(fragment.childFragmentManager, null)
        }
    }
}

/**
 * The schools menu's observers: [kind] 0 shows the picked list of schools; 1 shows the subscribe
 * hint while all schools are shown and the subscribe button was never tapped.
 */
class SchoolsMenuObserver(private val fragment: SchoolsMenuFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            fragment.adapter.submitList(value as List<RoomGroup>?)
        } else {
            val tapped = fragment.viewModel.sharedPreferencesManager.preferences.getBoolean("subscribe_to_schools_button_tapped", false)
            fragment.binding.hintTextContainer.visibility = if (value == true && !tapped) View.VISIBLE else View.GONE
        }
    }
}
