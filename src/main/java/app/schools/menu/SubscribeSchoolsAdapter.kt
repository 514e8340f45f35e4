/*
 * Adapter for the subscribe menu's school list, which puts each RoomGroup into an inflated school
 * item binding. i inflates the row and attaches the shared view model once per holder. g then sets
 * the current school on each bind. After each variable is set, the binding's dirty flag is marked
 * and f and G are called, and then a fresh kind-0 CheckedChangeHandler is attached.
 */
package app.schools.menu

import android.view.LayoutInflater

import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView

import diff.ItemDiffCallback as MultiTypeDiffCallback
import app.ui.binding2.SchoolItemBinding
import app.ui.binding2.SchoolItemBinding2

import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.branelor.arviola.R
import rooms.RoomGroup

import app.flow.s4_2

class SubscribeSchoolsAdapter(val viewModel: SchoolsMenuViewModel) :
    s4_2<RoomGroup, SchoolViewHolder>(DIFF_CALLBACK, 1) {

    companion object {
        @JvmField
        val DIFF_CALLBACK = MultiTypeDiffCallback(5)
    }

    override fun g(holder: SchoolViewHolder, position: Int) {
        // r gives the RoomGroup at this position.
        val current = r(position)
        val binding = holder.binding as SchoolItemBinding2
        binding.school = current
        // mark the school variable dirty, notify and rebind
        synchronized(binding) {
            // The flag is set under the binding's lock, and only then are f and G called.
            binding.dirtyFlags = binding.dirtyFlags or 1L
        }
        binding.f(30)
        binding.G()
        // The listener is replaced on every bind, so a recycled holder never acts on the school it
        // showed before.
        holder.binding.checkBox.setOnCheckedChangeListener(
            app.schools.menu.CheckedChangeHandler(0, holder, current)
        )
    }

    override fun i(
        parent: RecyclerView,
        viewType: Int
    ): SchoolViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holder keeps the SchoolItemBinding type, and g casts it back to SchoolItemBinding2
        // when it needs the concrete binding.
        val binding = r_2.q(inflater, R.layout.schools_menu_subscribe_item, parent, false, null) as SchoolItemBinding
        val bindingImpl = binding as SchoolItemBinding2
        bindingImpl.viewModel = viewModel
        // mark the view model variable dirty, notify and rebind
        synchronized(bindingImpl) {
            // The view model is set once per holder here, not on each bind.
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 2L
        }
        bindingImpl.f(45)
        bindingImpl.G()
        return SchoolViewHolder(binding)
    }
}
