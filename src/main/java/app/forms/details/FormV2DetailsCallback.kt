/*
 * Reacts to values published for the form details fragment: empty-form and submit results,
 * navigation triggers, brand styling, the question list and the questions marked as required. One
 * instance serves one stream. Its `mode` decides how `invoke` casts the incoming value and which
 * branch of `handleFormEvent` or `onQuestionsChanged` runs. These helpers switch on the same
 * `mode` again, so a mode must reach the helper branch that matches its cast.
 */
package app.forms.details

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.common.base.DocumentUtils
import branding.BrandColor
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.result.ChatResultState as Resource
import utils.ChatUtils

class FormV2DetailsCallback(
    private val fragment: FormV2DetailsFragment,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> handleFormEvent(p1 as Resource<Boolean>?)
            // Navigates only when the value is true. A form with no unique id sends an empty
            // string.
            1 -> if (p1 as Boolean) {
                val formUniqueId = fragment.args.form.uniqueId ?: ""
                val action = ActionToESignatureEmailValidationFragment(formUniqueId)
                fragment.findNavController().navigate(action)
            }
            2 -> {
                // The incoming number becomes the question id string. For example, 12 becomes
                // "12".
                val action = ActionToESignatureDisclosureAgreementFragment(
                    fragment.args.form,
                    (p1 as Number).toInt().toString()
                )
                fragment.findNavController().navigate(action)
            }
            3 -> handleFormEvent(p1 as Resource<BrandColor>?)
            // Mode 4 receives the full list of required questions. Any mode above 6 goes to the
            // same method, which there takes its per-item refresh branch.
            4 -> onQuestionsChanged(p1 as List<RequiredQuestion>)
            5 -> {
                val requiredQuestion = p1 as RequiredQuestion
                // Mode 5 scrolls the question list to the index stored in the given required
                // question.
                val binding = fragment.binding
                binding.questionList.scrollToPosition(requiredQuestion.index)
            }
            // Mode 6 falls into the `else` branch of `handleFormEvent` and is treated as the
            // submit result.
            6 -> handleFormEvent(p1 as Resource<Boolean>?)
            else -> onQuestionsChanged(p1 as List<RequiredQuestion>)
        }
    }

    private fun handleFormEvent(event: Resource<out Any?>?) {
        when (mode) {
            0 -> {
                // A null event or null data counts as false, so the snackbar shows only for an
                // explicit true.
                if (event?.data as Boolean? == true) {
                    val binding = fragment.binding
                    val rootView = binding.root
                    DocumentUtils.showSnackbar(rootView, R.string.submit_empty_form_error, true, 12)
                }
            }
            3 -> {
                // This branch requires a non-null event, and it only restyles when the brand has a
                // non-empty name.
                val brand = event!!.data as BrandColor?
                if (ChatUtils.isNotNullOrEmpty(brand?.name)) {
                    fragment.colorHex = brand?.color.toString()

                    // The hint takes the brand color with its leading "#" removed and prefixes
                    // "#20". For example, "#FF8800" becomes "#20FF8800", which parses as ARGB with
                    // alpha 0x20. A color without "#" is used whole, so "FF8800" also gives
                    // "#20FF8800".
                    fragment.individualFormAdapter.highlightColor = brand?.color.toString()
                    // Translucent variant of the brand color
                    fragment.individualFormAdapter.hint = "#" + "20" + brand?.color.toString().substringAfter("#", brand?.color.toString())
                    // Rebinds every visible question so the holders pick up the new highlight and
                    // hint colors.
                    fragment.individualFormAdapter.notifyDataSetChanged()

                    // Loads the brand image into the header logo, cropped to a circle.
                    Glide.with(fragment)
                        .load(brand?.imageUrl)
                        .centerCrop()
                        .transform(CircleCrop())
                        .into(fragment.binding.logo)

                    fragment.binding.title.text = brand?.title

                    // Mutated, so the tint stays on this header and not on the next form's.
                    val headerBackground = fragment.binding.header.background.mutate()
                    // `colorHex` was set above from the brand color, so the header and the
                    // description background get the same tint.
                    headerBackground.setTint(Color.parseColor(fragment.colorHex))

                    val descriptionBackground = fragment.binding.descriptionBackground
                    // Assigns a drawable freshly loaded from resources before tinting it. The
                    // drawable the view already had is not reused.
                    descriptionBackground.background = ContextCompat.getDrawable(
                        fragment.binding.root.context, R.drawable.form_description_background
                    )
                    val background = descriptionBackground.background
                    background.setTint(Color.parseColor(fragment.colorHex))
                }
            }
            else -> {
                // The result is read as a Boolean. Null does nothing, true shows the submit error
                // snackbar, and false closes the screen.
                val submitted = event?.data as Boolean?
                if (submitted != null) {
                    if (submitted) {
                        val binding = fragment.binding
                        val rootView = binding.root
                        val string = fragment.getString(R.string.submit_form_error)
                        DocumentUtils.showSnackbar(rootView, string, true, 12)
                    } else {
                        val formName = fragment.viewModel.form?.name ?: ""
                        // Puts the form name, or an empty string, into the previous back-stack
                        // entry's saved state under "formResult". This happens before popping, so
                        // that screen can read it when it resumes.
                        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("formResult", formName)
                        fragment.findNavController().popBackStack()
                    }
                }
            }
        }
    }

    /**
     * In mode 4 the list replaces the adapter content and the count header is updated. In every
     * other mode, only the listed positions are redrawn.
     */
    private fun onQuestionsChanged(requiredQuestions: List<RequiredQuestion>) {
        when (mode) {
            4 -> {
                fragment.individualFormAdapter.submitList(requiredQuestions as List<QuestionUI>)
                // The list size is passed both as the plural quantity and as a string format
                // argument. For example, 3 selects the plural form for 3 and fills in "3".
                val spannableStringBuilder = SpannableStringBuilder().append(fragment.view?.resources?.getQuantityString(
                    R.plurals.questions, requiredQuestions.size, requiredQuestions.size.toString()))
                fragment.binding.questionsSection.visibility = View.VISIBLE
                fragment.binding.questionCount.visibility = View.VISIBLE
                fragment.binding.questionCount.text = spannableStringBuilder.toString()
            }
            else -> {
                // Each required question's stored index is redrawn, so a holder can show or clear
                // its error border.
                for (requiredQuestion in requiredQuestions) {
                    fragment.individualFormAdapter.notifyItemChanged(requiredQuestion.index)
                }
            }
        }
    }
}
