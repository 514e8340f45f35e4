package app.pbis.notes

import adapter.BaseViewHolder
import databinding.RedeemableRewardListItemBinding

/**
 * Keeps the reward row binding for RewardAdapter to bind each item.
 */
class RewardViewHolder(val binding: RedeemableRewardListItemBinding) :
    BaseViewHolder(binding)
