/*
 * Runs a two-step e-mail check for an e-signature: an e-mail step and a code step, switched by
 * visibility. Clicks and code-field changes go through EmailValidationClickListener and
 * OtpFieldListener. The screen asks its own view model to verify the typed address for
 * args.formUniqueId. The outcome returns to the previous screen as an "EmailValidation" fragment
 * result, after which this screen pops.
 */
package com.branelor.media.forms_v2.details

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.arviola.R
import app.common.base.NavigationViewModel as BaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.forms.details.ESignatureEmailValidationFragmentArgs
import app.forms.details.EmailValidationClickListener
import app.forms.details.OtpFieldListener
import app.result.ChatResultState
import events.EventObserver
import formsv2binding.EsignatureEmailValidationBinding

@AndroidEntryPoint
class ESignatureEmailValidationFragment :
    Hilt_ESignatureEmailValidationFragment<EsignatureEmailValidationBinding>() {

    /**
     * Fragment-scoped, so the formId that verifyEmail stores lives only as long as this screen.
     */
    val viewModel: ESignatureEmailValidationViewModel by viewModels()
    private val args: ESignatureEmailValidationFragmentArgs by navArgs()

    /** The screen's arguments, as its listeners read them. */
    val navArgs: Lazy<ESignatureEmailValidationFragmentArgs> get() = lazyOf(args)

    override fun getLayoutId(): Int {
        return R.layout.esignature_email_validation
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Updated on every text change, and read by the resend and verify clicks and by
     * submitValidation.
     */
    var email: String = ""

    override fun setupViews() {
        // Show the email step first
        binding.emailLayout.visibility = View.VISIBLE
        // The code step stays hidden until the send button is tapped.
        binding.codeLayout.visibility = View.GONE

        // Send button click
        binding.sendButton.setOnClickListener {
            // Only switches steps. No request is made here.
            binding.apply {
                emailLayout.visibility = View.GONE
                codeLayout.visibility = View.VISIBLE
            }
        }

        // Resend button click
        binding.resendButton.setOnClickListener {
            // Passes the form id from the arguments; the view model keeps it for the later code
            // check.
            viewModel.verifyEmail(email, args.formUniqueId)
        }

        // Text changed listener
        binding.emailInput.setOnTextChanged { text ->
            email = text.toString()
        }

        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
       }

        binding.verifyButton.setOnClickListener {
            viewModel.verifyEmail(email, args.formUniqueId)
        }

        // Any value, false included, sends the result and leaves the screen.
        viewModel.isValidated.observe(viewLifecycleOwner) { isValidated ->
            submitValidation(email, isValidated)
         }

        // One button sends the code, then checks it; the code field and the check's outcome go
        // through the listeners of the e-mail and code steps.
        binding.actionButton.setOnClickListener(EmailValidationClickListener(this, 0))
        binding.resendButton.setOnClickListener(EmailValidationClickListener(this, 1))
        binding.backButton.setOnClickListener(EmailValidationClickListener(this, 2))
        binding.otpView.onTextChanged = { OtpFieldListener(this, 0)(it) }
        // EventObserver delivers each check result once, wrapped as ChatLoaded before it reaches
        // the listener.
        viewModel.emailVerificationResult.observe(viewLifecycleOwner, EventObserver { OtpFieldListener(this, 1)(ChatResultState.ChatLoaded(it)) })


    }

    fun submitValidation(email: String, isValidated: Boolean) {
        // These keys must match the details screen's listener, which stores the e-mail only when
        // otp_validated is true.
        val result = bundleOf(
            "otp_validated" to isValidated,
            "otp_email" to email
        )
        setFragmentResult("EmailValidation",result)
        // The result is set before popping, so the previous screen receives it when it starts
        // again.
        findNavController().popBackStack()
    }



}
