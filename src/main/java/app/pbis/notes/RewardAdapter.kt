/*
 * Shows redeemable rewards in a RecyclerView list and styles each row by availability. Available
 * rewards get the primary icon tint, dark name text and grey50 value text. Unavailable rewards use
 * grey40 throughout. Glide loads the icon image into the same view that carries the tint.
 */
package app.pbis.notes

import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.branelor.arviola.R
import com.bumptech.glide.Glide

import app.flow.BaseListAdapter
import databinding.RedeemableRewardListItemBinding
import diff.ItemDiffCallback
import uimodel.ReportNoteSchool

class RewardAdapter :
    BaseListAdapter<ReportNoteSchool, RewardViewHolder>(DIFF_CALLBACK) {
    companion object {
        val DIFF_CALLBACK = ItemDiffCallback(7)
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RewardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rewardsBinding = RedeemableRewardListItemBinding.inflate(
            inflater, parent, false
        )
        return RewardViewHolder(rewardsBinding)
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val rewards = getItem(position)
        val binding = holder.binding
        // setColorFilter tints the ImageView itself, so the tint also applies to whatever Glide
        // later loads into it.
        binding.ivRewardIcon.setColorFilter(
            ContextCompat.getColor(
                binding.ivRewardIcon.context,
                if (rewards.isAvailable) R.color.colorPrimary else R.color.grey40
            )
        )
        // Glide.with on the view's context ties the request to that context's lifecycle. into
        // replaces any earlier request still pending on this recycled view.
        Glide.with(binding.ivRewardIcon.context).load(rewards.imageUrl).c().into(binding.ivRewardIcon)
        binding.tvRewardName.text = rewards.name
        binding.tvRewardName.setTextColor(
            ContextCompat.getColor(
                binding.tvRewardName.context,
                if (rewards.isAvailable) R.color.darkBlack else R.color.grey40
            )
        )


        // String.format uses the device's default locale to fill the reward_value_format resource
        // with points.
        binding.tvRewardValue.text = String.format(
            binding.tvRewardValue.context.getString(R.string.reward_value_format),
            rewards.points
        )
        binding.tvRewardValue.setTextColor(
            ContextCompat.getColor(
                binding.tvRewardValue.context,
                if (rewards.isAvailable) R.color.grey50 else R.color.grey40
            )
        )

    }
}
