/*
 * Shows one staff member through data binding: bindViewModel puts the member from the arguments
 * into the binding, and setupViews wires the toolbar's back arrow.
 */
package com.branelor.media.staff.ui

import androidx.core.os.BundleCompat
import androidx.navigation.fragment.findNavController
import com.branelor.arviola.R
import com.branelor.media.staff.ui.model.StaffMemberUI
import dagger.hilt.android.AndroidEntryPoint
import databinding.StaffDetailFragmentBinding

/** A staff member's screen: the member that [app.navigation.StaffDetailAction] hands over, and the way back. */
@AndroidEntryPoint
class StaffDetailFragment : Hilt_StaffDetailFragment<StaffDetailFragmentBinding>() {

    override fun getLayoutId() = R.layout.staff_detail_fragment

    override fun bindViewModel() {
        // requireArguments throws when the fragment has no arguments; a missing "staffMember"
        // entry gives the binding null.
        binding.staffMember = BundleCompat.getParcelable(requireArguments(), "staffMember", StaffMemberUI::class.java)
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }
}
