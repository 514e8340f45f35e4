/*
 * Binds Ward items into rows that show a Glide-loaded profile picture with an initials avatar, the
 * ward name and a click handler. onCreateViewHolder inflates item_rooms_menu_ward and wraps it in
 * a WardViewHolder that points back at this adapter. onBindViewHolder reads the Ward at the bound
 * position. When that ward is selected, it records the holder's adapter position in
 * selectedPosition. It also routes taps through onWardClick to ClickHandler case 2.
 */
package app.velvorio

import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.AvatarConfig
import app.avatar.AvatarDrawable
import app.classes.ui.MultiTypeDiffCallback
import app.flow.BaseListAdapter
import app.support.core.ItemVelvoRioWardBinding
import app.common.base.DocumentUtils as DisplayUtils
import app.chat.messages.ClickHandler
import app.wards.Ward
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.bumptech.glide.Glide
import df.D
import df.r

public class WardListAdapter(viewModel: VelvoRioViewModel) : BaseListAdapter<Ward, WardViewHolder>(DIFF_CALLBACK, 1) {

    val viewModel: VelvoRioViewModel = viewModel

    /**
     * Starts at -1 and is written only when a selected ward is bound, so binding an unselected
     * ward leaves it unchanged.
     */
    public var selectedPosition: Int = -1
        private set

    public override fun onBindViewHolder(holder: WardViewHolder, position: Int) {
        val wardViewHolder: Ward = getItem(position)
        if (wardViewHolder.isSelected) {
            // Uses holder.f(), the holder's bindingAdapterPosition, rather than the position
            // parameter.
            holder.adapter.selectedPosition = holder.f()
        }
        val profilePic = holder.binding.ivVelvoRioWardProfilePic
        val size = DisplayUtils.dpToPx(24)
        val requestBuilder = Glide.with(profilePic.context).load(wardViewHolder.url).D(df.h_2(), df.j_2())
        // Round placeholder showing the ward's initials
        val avatarConfig = AvatarConfig()
        avatarConfig.size = size
        avatarConfig.borderWidth = -1
        avatarConfig.shape = OvalShape()
        avatarConfig.color = e0.a_2.d(-1, 40)
        avatarConfig.text = wardViewHolder.nameInitials
        requestBuilder.r(AvatarDrawable(avatarConfig)).into(profilePic)
        // A selected ward gets the white stroke circle, and 0 clears the background for every
        // other ward, so a recycled row never keeps an old selection ring.
        val drawable = if (wardViewHolder.isSelected) R.drawable.bg_stroke_white_circle else 0
        profilePic.setBackgroundResource(drawable)
        holder.binding.tvVelvoRioWardNameItem.setText(wardViewHolder.name)
        // The listener is replaced on each bind and captures this bind's ward, so a recycled row
        // reports its current ward.
        holder.itemView.setOnClickListener(View.OnClickListener { view: View -> holder.adapter.onWardClick(holder, wardViewHolder, view) })
    }

    /** A tap on a ward's row picks that ward (ClickHandler case 2). */
    fun onWardClick(holder: WardViewHolder, ward: Ward, view: View) = ClickHandler(2, this, holder, ward).onClick(view)

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WardViewHolder {
        val inflate: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rooms_menu_ward, parent, false)
        val bind: ItemVelvoRioWardBinding = ItemVelvoRioWardBinding.bind(inflate)
        return WardViewHolder(this, bind)
    }

    public companion object {
        public val DIFF_CALLBACK: MultiTypeDiffCallback = MultiTypeDiffCallback(22)
    }
}
