/*
 * Renders an e-signature question with a sign button, a signature area and an answer field. bind
 * looks up the question's pending state in the view model by question id and shows the signed
 * layout when that state says signed. It copies the state's accepted timestamp onto the question,
 * then attaches the answer watcher and the sign click handler. Last, it applies or clears the
 * required-question error styling.
 */
package app.forms.details

import android.graphics.Color
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import app.classes.ui.ClickDispatcher
import utils.ChatUtils
import com.branelor.arviola.R
import databinding.ESignatureQuestionBinding
import questions.ESignatureQuestion
import questions.PendingFieldState
import watchers.TextChangeWatcher

class TextQuestionViewHolder(
    private val parent: QuestionContext,
    val binding: ESignatureQuestionBinding
) : BaseQuestionViewHolder(parent, binding) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * One watcher per holder, reused across every bind.
     */
    private val answerWatcher = TextChangeWatcher(5, this)

    init {
        if (ChatUtils.hasText(parent.highlightColor)) {
            binding.titleLabel.setTextColor(Color.parseColor(parent.highlightColor))
            binding.signatureLayout.setBoxStrokeColor(Color.parseColor(parent.highlightColor))
            binding.signButton.setBackgroundColor(Color.parseColor(parent.highlightColor))
        }
    }

    fun bind(eSignatureQuestion: ESignatureQuestion) {
        reset()

        // With no pending state for this question id, it defaults to unsigned with timestamp 0.
        val eSignatureFormPendingFieldState =
            parent.viewModel.pendingFields.firstOrNull {
                it.questionId == eSignatureQuestion.id
            } ?: PendingFieldState("", 0, false)

        binding.question = eSignatureQuestion

        if (eSignatureFormPendingFieldState.signed) {
            binding.signButton.visibility = View.GONE
            binding.signatureLayout.visibility = View.VISIBLE
            val span =
                ImageSpan(binding.root.context, R.drawable.ic_approve)
            // Two leading spaces: the span over index 0–1 replaces the first with the approve
            // icon, leaving one space before the status text.
            val spannableStringBuilder = SpannableString("  ${binding.statusText.text}")
            spannableStringBuilder.setSpan(
                span,
                0,
                1,
                0
            )
            binding.statusText.text = spannableStringBuilder
        }

        // Writes into the question object itself, so a question with no pending state gets 0.
        eSignatureQuestion.acceptedAtTimestamp = eSignatureFormPendingFieldState.acceptedAtTimestamp
        // Removing first keeps a repeated bind from attaching the same watcher twice.
        binding.etAnswerResponse.removeTextChangedListener(answerWatcher)
        binding.etAnswerResponse.addTextChangedListener(answerWatcher)
        binding.signButton.setOnClickListener(
            ClickDispatcher(14, parent, eSignatureQuestion)
        )

        // A null list skips styling. Otherwise a question equal to RequiredQuestion(question,
        // index()) gets the required label and error border, and any other has both cleared.
        val requiredQuestions = parent.viewModel.missingRequiredQuestions.value as List<*>?
        if (requiredQuestions != null) {
            if (requiredQuestions.contains(RequiredQuestion(eSignatureQuestion, index()))) {
                binding.requiredLabel.visibility = View.VISIBLE
                binding.container.background =
                    binding.root.context.getDrawable(R.drawable.question_error_border)
            } else {
                binding.requiredLabel.visibility = View.GONE
                binding.container.background = null
            }
        }
    }
}
