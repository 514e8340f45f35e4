/*
 * Holder that keeps a timezone row's binding so the adapter can set its item.
 */
package app.settings.ui

import com.branelor.arviola.databinding.TimezoneListItemBinding
import app.common.base.BindingViewHolder

class TimezoneViewHolder(val binding: TimezoneListItemBinding) : BindingViewHolder(binding)
