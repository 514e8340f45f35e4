package sectionsmenu

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.result.ChatResultState
import app.ui.binding2.SectionItemBinding
import com.branelor.app.main.menu.sections.SectionsMenuViewModel
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import entities.Organization
import rooms.NoticeType
import rooms.RoomNotice

/**
 * The sections menu's rows (`sections_menu_item`): the organization's sections, then a shortcut
 * (a forms v2 detail section) for each form. A tapped row opens its section (see [SectionItemBinding]).
 */
class SectionsAdapter(private val viewModel: SectionsMenuViewModel) : RecyclerView.Adapter<SectionsAdapter.Holder>() {

    class Holder(val binding: SectionItemBinding) : RecyclerView.ViewHolder(binding.E)

    private var sections: List<RoomNotice> = emptyList()

    /** Shows [items]: an organization (or its load result) stands for its sections, a form for its shortcut. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(items: List<Any>?) {
        sections = items.orEmpty().flatMap { item ->
            when (item) {
                is ChatResultState<*> -> (item.data as? Organization)?.sections.orEmpty()
                is Organization -> item.sections
                is FormV2 -> listOfNotNull(item.id.toLongOrNull()?.let { RoomNotice(it, NoticeType.FORMSV2_DETAIL, item.name.orEmpty()) })
                else -> emptyList()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(SectionItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.sections_menu_item, parent, false)).also {
            it.mViewModel = viewModel
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.mSection = sections[position]
        synchronized(holder.binding) { holder.binding.dirtyFlags = holder.binding.dirtyFlags or 1L }
        holder.binding.j()
    }
}
