/*
 * Lists the forms the view model's filtered query yields as tappable text rows, and opens a tapped
 * one in the same container as its fields plus a submit button. The list and an open form share
 * binding.formsList, and each of them clears it first, so only one is ever shown. A submit's
 * outcome arrives once through the submitted event: success rebuilds the list, refusal keeps the
 * form and shows a snackbar. The loading stream drives a fade of the overlay over the content.
 */
package com.branelor.media.forms.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.chat.messages.ClickHandler
import com.branelor.arviola.R
import com.google.android.material.button.MaterialButton
import app.common.base.NavigationViewModel as BaseViewModel
import extensions.getThemeColor
import dagger.hilt.android.AndroidEntryPoint
import formbuilder.FormsBuilder
import formmodels.SubmitFormRequest
import formsbinding.FormsFragmentBinding
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import extensions.showSnackbar
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FormsFragment : Hilt_FormsFragment<FormsFragmentBinding>() {

    lateinit var selectedButton: MaterialButton

    /**
     * Scoped to this fragment. The same instance serves as baseViewModel and as the binding's
     * variable.
     */
    val viewModel: FormsViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.forms_fragment
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        viewModel.forms.observe(viewLifecycleOwner) {
        }

        // Each change starts a new animation, in or out, from the overlay's fixed end values.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            animateOverlay(isLoading)
        }

        viewModel.organizationName.observe(viewLifecycleOwner) {
        }

        // The view model re-queries whenever its filter changes, so each new result rebuilds the
        // rows.
        viewModel.filteredForms.observe(viewLifecycleOwner) { showForms(it) }

        viewModel.submitted.observe(viewLifecycleOwner) { event ->
            // A sent form closes, back to the list; a refused one stays to be corrected.
            val sent = event.getContentIfNotHandled() ?: return@observe
            // On success the list is rebuilt from the last filtered value. A null value gives an
            // empty list through orEmpty in showForms.
            if (sent) showForms(viewModel.filteredForms.value) else showSnackbar(binding.root, R.string.submit_form_error, true)
        }
    }

    /** Lists [forms] by name; a tapped one opens to be filled in. */
    private fun showForms(forms: List<Any>?) {
        // Clearing first keeps repeated emissions from stacking rows, and it also drops an open
        // form's fields.
        binding.formsList.removeAllViews()
        // Only FormV2 items become rows and any other element of the List<Any> is skipped. A null
        // list shows nothing.
        forms.orEmpty().filterIsInstance<FormV2>().forEach { form ->
            binding.formsList.addView(TextView(requireContext()).apply {
                text = form.name
                // setPadding takes pixels, so this gap does not scale with screen density.
                setPadding(0, 24, 0, 24)
                setOnClickListener { open(form) }
            })
        }
    }

    /**
     * Lays out [form]'s questions in place of the list, with a submit button that sends the answers
     * to the form's address (the form submit of the click switch, [ClickHandler] 6).
     */
    private fun open(form: FormV2) = viewLifecycleOwner.lifecycleScope.launch {
        // The builder writes into the cleared list container, so the form replaces the list until
        // showForms runs again.
        val builder = FormsBuilder(binding.formsList.apply { removeAllViews() })
        // Fields are added in the order getFields returns them. A null title gives an empty label.
        viewModel.formsRepository.getFields(form).forEach { builder.addField(it.title.orEmpty()) }
        // Added after the loop, so the submit button always sits below the last field.
        builder.container.addView(MaterialButton(requireContext()).apply {
            setText(R.string.forms_submit)
            setOnClickListener(ClickHandler(6, this@FormsFragment, builder, SubmitFormRequest(viewModel.formsRepository.submitUrlOf(form))))
        })
    }

    fun animateOverlay(show: Boolean) {
        // Fading in takes 300 ms and fading out takes 250 ms. The outer set's duration also
        // applies to both child animations.
        val timing = if (show) 300L else 250L

        AnimatorSet().apply {
            duration = timing
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Made visible at the start so the fade-in can be seen, and hidden only at the
                    // end so the fade-out can play. GONE also removes the overlay from layout.
                    if (show) {
                        binding.loadingOverlay.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        binding.loadingOverlay.visibility = View.GONE
                    }
                }
            })

            playTogether(
                ValueAnimator().apply {
                    val baseColor = requireContext().getThemeColor(android.R.attr.colorBackground)
                    // The theme background's RGB with alpha 0xE6 out of 0xFF, so the overlay is
                    // mostly opaque.
                    val overlayColor = Color.argb(
                        0xE6,
                        Color.red(baseColor),
                        Color.green(baseColor),
                        Color.blue(baseColor)
                    )

                    // The endpoints swap with direction: showing runs from transparent to overlay,
                    // and hiding runs back.
                    setIntValues(
                        if (show) Color.TRANSPARENT
                        else overlayColor,
                        if (show) overlayColor
                        else Color.TRANSPARENT
                    )

                    // ArgbEvaluator interpolates each colour channel separately. Plain int
                    // interpolation of packed colours would pass through unrelated hues.
                    setEvaluator(ArgbEvaluator())
                    addUpdateListener { animator ->
                        binding.loadingOverlay.setBackgroundColor(animator.animatedValue as Int)
                    }
                },
                AnimatorSet().apply {

                    // The alpha fade runs together with the colour change, so both end at the same
                    // moment.
                    val loadingOverlayTransition = ObjectAnimator.ofFloat(
                        binding.loadingOverlay,
                        View.ALPHA,
                        if (show) 0f else 1f,
                        if (show) 1f else 0f
                    )

                    play(loadingOverlayTransition)
                })
        }.start()
    }

}
