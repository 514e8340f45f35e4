/*
 * Shows an e-signature disclosure whose checkbox goes through ESignatureClickListener. Approving
 * returns an "Approved" fragment result to the previous screen and pops back, while cancel pops
 * without a result. It shares the activity-scoped FormV2DetailsViewModel with the form's details
 * screen.
 */
package com.branelor.media.forms_v2.details

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.arviola.R
import com.branelor.core_ui.BaseViewModelFragment as BaseFragmentVM
import app.common.base.NavigationViewModel as BaseViewModel
import app.forms.details.ESignatureClickListener
import formdetails.ESignatureDisclosureAgreementFragmentArgs
import formsv2binding.EsignatureDisclosureAgreementFragmentBinding

class ESignatureDisclosureAgreementFragment :
    BaseFragmentVM<EsignatureDisclosureAgreementFragmentBinding>() {

    /**
     * Activity scope means the isSubmitted flag set here is the one the details screen's loadForm
     * reads.
     */
    private val viewModel: FormV2DetailsViewModel by activityViewModels()
    private val args: ESignatureDisclosureAgreementFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.esignature_disclosure_agreement_fragment
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Stays empty until stamped. While it is empty, updateApproval keeps the approve button
     * disabled.
     */
    var approvedAt = ""
    private var questionId = ""
    override fun initAdapter() {
        // Copied from the arguments here, before any click can reach submitApproval.
        questionId = args.questionId

    }

    override fun setupViews() {
        binding.approveButton.setOnClickListener {
           submitApproval()

        }
        binding.agreeCheck.setOnClickListener {
            ESignatureClickListener(this, if (binding.agreeCheck.isChecked) 1 else 0).onClick(it)
        }
        binding.cancelButton.setOnClickListener {

            findNavController().popBackStack()
        }
    }
    /** Approving is possible once the disclosure is agreed to (approvedAt stamped). */
    fun updateApproval() {
        binding.approveButton.isEnabled = approvedAt.isNotEmpty()
    }

    fun submitApproval() {
        // With this flag set, the details screen's loadForm skips refetching the questions when it
        // is shown again, so the answers already entered are kept.
        viewModel.isSubmitted = true

        val result = bundleOf(
            "approvedAt" to approvedAt,
            "questionId" to questionId,
            "form" to  args.form,
            "sourceDisclosureAgreement" to true
        )
        // The key must match the details screen's listener, which stores approvedAt under
        // questionId in pendingAnswers.
        setFragmentResult("Approved",result)
        findNavController().popBackStack()
    }

}
