/*
 * Holds the inflated reward row binding that RewardAdapter fills on each bind.
 */
package app.pbis.notes

import app.common.base.BindingViewHolder as BaseViewHolder
import databinding.RedeemableRewardListItemBinding

class RewardViewHolder(val binding: RedeemableRewardListItemBinding) :
    BaseViewHolder(binding)
