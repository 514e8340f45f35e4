/*
 * Sets up a free-text answer field once per holder. It applies the highlight color to the title
 * and box stroke, and adds a CharacterCountWatcher, a touch listener and scrolling movement to the
 * edit text. It also adds a ClearFocusOnDoneListener for the editor action.
 */
package app.forms.details

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import app.attachments.ui.CharacterCountWatcher
import com.branelor.arviola.databinding.TextAnswerBinding

class TextAnswerViewHolder2(
    private val adapter: FormQuestionAdapter,
    @JvmField val binding: TextAnswerBinding
) : BaseQuestionViewHolder(adapter, binding) {

    init {
        if (adapter.highlightColor.isNotBlank()) {
            binding.titleText.setTextColor(Color.parseColor(adapter.highlightColor))
            binding.inputLayout.setBoxStrokeColor(Color.parseColor(adapter.highlightColor))
        }

        // This is attached in init rather than at bind time, so recycling the holder never stacks
        // extra watchers on the same edit text.
        binding.answerEditText.addTextChangedListener(
            CharacterCountWatcher(
                3,
                this,
                adapter
            )
        )
        binding.answerEditText.setOnTouchListener(TouchInterceptListener(3))
        // Long answers scroll inside the field.
        binding.answerEditText.movementMethod = ScrollingMovementMethod()
        binding.answerEditText.setOnEditorActionListener(
            ClearFocusOnDoneListener(
                this,
                2
            )
        )
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
