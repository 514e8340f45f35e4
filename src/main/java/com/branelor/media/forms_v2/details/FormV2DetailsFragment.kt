/*
 * Shows one form's questions in a RecyclerView, fed by the activity-scoped FormV2DetailsViewModel.
 * The header carries the close date, the description and the brand colour. The sign and e-mail
 * check screens report back through fragment results, which land in the view model's
 * pendingAnswers. The back button, system back and close all reset the view model before leaving;
 * back first asks for confirmation when any question has an answer. observeForm hands the view
 * model's streams to FormV2DetailsCallback.
 */
package com.branelor.media.forms_v2.details

import android.graphics.Color
import android.os.Build
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.arviola.R
import app.common.base.NavigationViewModel as BaseViewModel
import extensions.dpToPx
import dates.formatDate
import extensions.hideKeyboard
import common.showConfirmationDialog
import dagger.hilt.android.AndroidEntryPoint
import decorations.SpaceItemDecoration
import events.EventObserver
import extensions.isNotNullOrEmpty
import extensions.orFalse
import app.forms.details.FormV2DetailsCallback
import app.forms.details.FormV2DetailsFragmentArgs
import app.forms.details.FormResultListener
import app.forms.details.FormDetailsClickListener
import formdetails.IndividualFormAdapter
import formsv2binding.FormV2DetailsFragmentBinding
import links.ClickableLinkMovementMethod

@AndroidEntryPoint
class FormV2DetailsFragment : Hilt_FormV2DetailsFragment<FormV2DetailsFragmentBinding>() {

    /**
     * Activity scope keeps the answers and load flags alive across trips to the sign and e-mail
     * screens, which share this instance.
     */
    val viewModel: FormV2DetailsViewModel by activityViewModels()
    lateinit var individualFormAdapter: IndividualFormAdapter
    val args: FormV2DetailsFragmentArgs by navArgs()

    override fun getLayoutId(): Int {
        return R.layout.form_v2_details_fragment
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Empty by default. The brand tint further down applies only when this is set before
     * setupViews runs.
     */
    var colorHex: String = ""

    override fun onPause() {
        super.onPause()
        // Below API R, setupViews switches the window to ADJUST_RESIZE, and pausing switches it
        // back to ADJUST_PAN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }

    override fun initAdapter() {
        // The adapter is kept across view re-creation, for example when returning from the sign
        // screen, so it is built only once.
        if (!::individualFormAdapter.isInitialized) {
            individualFormAdapter = IndividualFormAdapter(viewModel)
        }
    }

    override fun setupViews() {
        // loadForm runs before setFormData. For a form id other than the held one it resets state,
        // which clears pendingAnswers. It skips the fetch when the form is already loaded or
        // submitted.
        viewModel.loadForm(args.form)
        viewModel.setFormData(args.form)
        // Shown only when the form has a non-empty close date.
        if (args.form.closeDate.isNotNullOrEmpty()) {
            val closeDate = args.form.closeDate
            binding.closeDateText.text =
                closeDate?.let { formatDate(it, com.bumptech.glide.d_2.i().k) }
        }
        if (args.form.description.isNotNullOrEmpty()) {
            binding.descriptionText.apply {
                this.text = args.form.description
                movementMethod = ClickableLinkMovementMethod().apply {
                    onLinkClickListener = { _, _ -> false }
                }
                background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.form_description_background
                )
                // Tinted with the primary colour. A set colorHex overrides this tint below.
                background.setTint(
                    ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
                )
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Edge-to-edge from API R on. The listener replaces the root's own inset handling and
            // passes the insets on unchanged.
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            binding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
                windowInsets
            }
        } else {
            @Suppress("DEPRECATION")
            requireActivity().window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }

        binding.questionsList.layoutManager = LinearLayoutManager(requireContext())
        binding.questionsList.addItemDecoration(
            SpaceItemDecoration(dpToPx(64), LinearLayoutManager.VERTICAL)
        )
        binding.questionsList.adapter = individualFormAdapter
        binding.questionsList.setHasFixedSize(false)

        // Returning false leaves every touch to the list's normal handling.
        binding.questionsList.setOnTouchListener { _, _ -> false }

        binding.backButton.setOnClickListener {
            handleBackPress()
        }
        binding.closeButton.setOnClickListener {
            // Close resets without asking, unlike handleBackPress.
            viewModel.resetState()
            findNavController().popBackStack()
        }

        // Tied to this fragment's view lifecycle and removed with the view. System back goes through the same
        // confirmation as the back button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            })
        // When set, the brand colour overrides the primary tint applied to the description above. The
        // header's drawable is mutated, so the tint stays on this header and not on the next form's.
        if (colorHex.isNotNullOrEmpty()) {
            binding.headerBackground.background.mutate().setTint(Color.parseColor(colorHex))
            binding.descriptionText.background.setTint(Color.parseColor(colorHex))
        }
        viewModel.formDetails.observe(viewLifecycleOwner) {
        }

        viewModel.questions.observe(viewLifecycleOwner) { questions ->
            individualFormAdapter.submitList(questions)
        }

        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
        })

        viewModel.submitError.observe(viewLifecycleOwner) {
        }

        viewModel.submitSuccess.observe(viewLifecycleOwner) {
        }

        viewModel.attachments.observe(viewLifecycleOwner) {
        }

        viewModel.approvalResult.observe(viewLifecycleOwner, EventObserver {
        })

        viewModel.approvalError.observe(viewLifecycleOwner, EventObserver {
        })

        setFragmentResultListener("Approved") { _, bundle ->
            val questionId = bundle.getString("questionId").orEmpty()
            val approvedAt = bundle.getString("approvedAt").orEmpty()
            // Missing keys read as empty strings. The disclosure's stamp is stored under its
            // question's id.
            viewModel.pendingAnswers[questionId] = approvedAt
            FormResultListener(this, 0).invoke("Approved", bundle)
            // The whole list is redrawn because pendingAnswers is not part of the list the adapter
            // diffs.
            individualFormAdapter.notifyDataSetChanged()
        }

        setFragmentResultListener("EmailValidation") { _, bundle ->

            // Get the result from the bundle
            val email = bundle.getString("otp_email", "")
            val isValidated = bundle.getBoolean("otp_validated", false)
            // The e-mail is stored only for a validated check. submitForm stops asking for the
            // check once "otp_email" is present.
            if (isValidated) {
                viewModel.pendingAnswers["otp_email"] = email
            }
        }
        binding.privacyPolicyLink.setOnClickListener(FormDetailsClickListener(this, 1))
        observeForm()
    }

    /**
     * Shows what the view model holds through [FormV2DetailsCallback]: the questions and their
     * count, the brand, the rows a submit found wanting (scrolling to the first), the sign and
     * e-mail check screens, and a submit's outcome (each outcome taken once).
     */
    private fun observeForm() {
        viewModel.questions.observe(viewLifecycleOwner) { FormV2DetailsCallback(this, 4)(it) }
        viewModel.brandColor.observe(viewLifecycleOwner) { FormV2DetailsCallback(this, 3)(it) }
        viewModel.requiredQuestions.observe(viewLifecycleOwner) { FormV2DetailsCallback(this, 7)(it) }
        viewModel.firstRequiredQuestion.observe(viewLifecycleOwner, EventObserver { FormV2DetailsCallback(this, 5)(it) })
        viewModel.questionClicks.observe(viewLifecycleOwner, EventObserver { FormV2DetailsCallback(this, 2)(it) })
        viewModel.emailValidation.observe(viewLifecycleOwner, EventObserver { FormV2DetailsCallback(this, 1)(it) })
        viewModel.emptyForm.observe(viewLifecycleOwner) { state ->
            state?.let { viewModel.emptyForm.value = null; FormV2DetailsCallback(this, 0)(it) }
        }
        viewModel.mutableSubmitting.observe(viewLifecycleOwner) { state ->
            state?.let { viewModel.mutableSubmitting.value = null; FormV2DetailsCallback(this, 6)(it) }
        }
    }

    companion object {
        /** The touch handling's first case reads this. */
        const val INITIAL_STATE = 0
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    fun handleBackPress() {
        hideKeyboard(binding.root, null)
        // This is null while no questions have been set, and orFalse then lets the screen leave
        // without asking.
        val hasAnswers = viewModel.questionList.value?.any { it.hasAnswer() }

        if (hasAnswers.orFalse()) {
            showConfirmationDialog(
                requireContext(),
                R.string.forms_exit_title,
                R.string.forms_exit_message
            ) {
                // Runs only after the user confirms. Reset clears the answers before the screen
                // pops.
                viewModel.resetState()
                findNavController().popBackStack()
            }
        } else {
            viewModel.resetState()
            findNavController().popBackStack()
        }
    }

}
