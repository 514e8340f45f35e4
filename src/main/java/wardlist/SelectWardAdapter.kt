package wardlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarBinding
import app.databinding.AvatarBindingImpl
import app.flow.BaseListAdapter
import app.wards.Ward
import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import com.branelor.arviola.R
import com.bumptech.glide.Glide
import diff.ItemDiffCallback

/**
 * The ward sheet's rows (`item_ward`): each ward's avatar and name. A tapped ward is picked in the
 * shared view model (its classes load), the sheet's caller is told and the sheet closes.
 */
class SelectWardAdapter(private val sheet: SelectWardBottomSheet) :
    BaseListAdapter<Ward, SelectWardAdapter.Holder>(ItemDiffCallback(22)) {

    class Holder(val binding: AvatarBinding) : RecyclerView.ViewHolder(binding.E)

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int) =
        Holder(AvatarBindingImpl(LayoutInflater.from(parent.context).inflate(R.layout.item_ward, parent as ViewGroup, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val ward = getItem(position)
        holder.binding.name.text = ward.name
        Glide.with(holder.binding.avatar).load(ward.url).into(holder.binding.avatar)
        holder.itemView.setOnClickListener {
            sheet.viewModel.selectWard(ward)
            sheet.callback?.invoke(ward)
            sheet.dismiss()
        }
    }
}

/** The ward sheet's observers, picked by [kind]: 1 shows the guardian's wards in the sheet's list. */
class ResourceProvider(private val sheet: SelectWardBottomSheet, private val kind: Int) : (List<Ward>) -> Unit {
    override fun invoke(wards: List<Ward>) = sheet.adapter.submitList(wards)
}
