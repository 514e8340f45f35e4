/*
 * Binds a scale (slider) question into a recycled list row. It shows the title and description,
 * puts the slider at the saved answer or a midpoint, and moves a value label above the thumb. On
 * each bind it removes the previous bind's slider listeners and adds new ones tied to the current
 * question. `updateSliderValue` is the shared place where a slider value is written back to the
 * question and the labels are repositioned.
 */
package app.forms.details

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.branelor.arviola.R
import com.google.android.material.slider.Slider
import databinding.QuestionItemBinding
import questions.ScaleQuestion
import utils.ChatUtils
import kotlin.math.roundToInt

class QuestionViewHolder(
    val adapter: FormQuestionAdapter,
    binding: QuestionItemBinding
) : BaseQuestionViewHolder(adapter, binding) {

    /**
     * The binding is kept public so `SliderValueListener` can reach the slider.
     */
    val binding = binding

    /**
     * Applies the adapter's brand colors once, when the holder is created. Active track and
     * inactive ticks take the highlight color, and the inactive track and active ticks take the
     * translucent hint color.
     */
    init {
        if (ChatUtils.isNotNullOrEmpty(adapter.highlightColor)) {
            binding.titleLabel.setTextColor(Color.parseColor(adapter.highlightColor))

            binding.slider.trackActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.highlightColor))
            binding.slider.tickActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hint))
            binding.slider.trackInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hint))
            binding.slider.tickInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.highlightColor))
        }
    }

    fun bindQuestion(scaleQuestion: ScaleQuestion) {
        // Clear any existing listeners
        clearListeners()

        // Set up the question
        if (!scaleQuestion.hasAnswer) {
            // An unanswered question shows a gray thumb outline and no value label.
            binding.slider.thumbStrokeColor = binding.root.context.getColorStateList(R.color.captionGray)
            binding.valueLabel.visibility = View.INVISIBLE
            // The midpoint is maxValue / 2 rounded, with ties going up. For example, maxValue 5
            // gives 2.5 and then 3, and maxValue 10 gives 5.
            binding.slider.value = (scaleQuestion.maxValue.toFloat() / 2).roundToInt().toFloat()
        } else {
            binding.slider.thumbStrokeColor = binding.root.context.getColorStateList(R.color.colorPrimary)
            binding.valueLabel.visibility = View.VISIBLE
            binding.slider.value = scaleQuestion.value.toFloat()
        }
        binding.title.text = scaleQuestion.title
        binding.description.text = scaleQuestion.description
        // Also hands the question to the data-binding layout, along with the explicit text
        // assignments.
        binding.question = scaleQuestion

        // Set initial label values
        binding.valueTo.text = scaleQuestion.maxValue.toString()
        // Repeats the visibility chosen above, so the label state follows `hasAnswer` either way.
        binding.valueLabel.visibility = if (scaleQuestion.hasAnswer) View.VISIBLE else View.INVISIBLE

        // Tints the arrow under the value label only when a highlight color is set. Otherwise the
        // label keeps its existing drawables.
        if (ChatUtils.isNotNullOrEmpty(adapter.highlightColor)) {
            val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_slider_arrow)
            drawable?.let {
                DrawableCompat.setTint(it, Color.parseColor(adapter.highlightColor))
            }
            binding.valueLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }

        binding.slider.apply {
            // The range runs from the first option's value to maxValue, in whole steps. For
            // example, options starting at 1 with maxValue 5 allow 1, 2, 3, 4 and 5. This needs at
            // least one option.
            valueFrom = scaleQuestion.options[0].value.toFloat()
            valueTo = scaleQuestion.maxValue.toFloat()
            stepSize = 1f
        }

        // Set up layout change listener
        val layoutListener = QuestionLayoutListener(this, scaleQuestion)
        binding.slider.addOnLayoutChangeListener(layoutListener)
        // Kept so the next bind's `clearListeners` can remove exactly this listener.
        lastLayoutListener = layoutListener

        // Set up value change listener
        val sliderListener = SliderValueListener(this, scaleQuestion)
        // Every change goes to the slider listener, whether the user made it or the code did.
        binding.slider.addOnChangeListener { s: Slider, value: Float, fromUser: Boolean ->
            sliderListener.onSliderChanged(s, value)
        }

        // Set up touch listener
        val viewBundle = FormBundle(adapter, this, scaleQuestion)
        binding.slider.addOnSliderTouchListener(viewBundle)

        // If the required-question list has no value yet, neither branch runs. The row then keeps
        // whatever error border a previous bind left.
        adapter.viewModel.requiredQuestions.value?.let { requiredQuestions ->
            if (requiredQuestions.contains(RequiredQuestion(scaleQuestion, bindingAdapterPosition))) {
                // Marks the row as required and unanswered when the list holds an entry equal to
                // this question at this adapter position.
                if (ChatUtils.isNotNullOrEmpty(adapter.highlightColor)) {
                    binding.titleLabel.setTextColor(Color.parseColor(adapter.highlightColor))
                    binding.slider.trackActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.highlightColor))
                    binding.slider.tickActiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hint))
                    binding.slider.trackInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.hint))
                    binding.slider.tickInactiveTintList = ColorStateList.valueOf(Color.parseColor(adapter.highlightColor))
                }
                binding.errorIcon.visibility = View.VISIBLE
                binding.card.background = binding.root.context.getDrawable(R.drawable.question_error_border)
            } else {
                binding.errorIcon.visibility = View.GONE
                binding.card.background = null
            }
        }
    }

    /** The layout listener the last bind added to the slider. */
    private var lastLayoutListener: View.OnLayoutChangeListener? = null

    /** Removes the slider listeners the last bind added, so they don't act for another question. */
    private fun clearListeners() {
        // Change and touch listeners are cleared wholesale. Layout listeners are removed one by
        // one, so other layout listeners on the slider stay.
        binding.slider.clearOnChangeListeners()
        binding.slider.clearOnSliderTouchListeners()
        lastLayoutListener?.let { binding.slider.removeOnLayoutChangeListener(it) }
    }

    fun updateSliderValue(scaleQuestion: ScaleQuestion, f: Float) {
        // The value is truncated toward zero when stored. With step size 1 it is normally already
        // whole, e.g. 3.0 becomes 3.
        scaleQuestion.value = f.toInt()
        binding.valueLabel.text = f.toInt().toString()

        // trackSidePadding is already in pixels.
        val paddingRight = binding.slider.trackSidePadding
        // The fraction of the range the thumb covers. For example, with a range of 1 to 5, a value
        // of 3 gives 0.5 and 4 gives 0.75, which becomes 0.25 in right-to-left layouts.
        val percent = (f - binding.slider.valueFrom) / (binding.slider.valueTo - binding.slider.valueFrom)
        // Mirror the thumb position for right-to-left layouts
        val widthPercent = if (ViewCompat.getLayoutDirection(binding.root) == ViewCompat.LAYOUT_DIRECTION_RTL) 1 - percent else percent
        // Centers the label over the thumb, then shifts it 5 pixels. For example, a fraction of
        // 0.75, a track width of 400, padding of 20 and a label width of 40 give 300 + 20 - 20 + 5
        // = 305.
        val paddingCorrected = ((widthPercent * binding.slider.trackWidth).toInt() + paddingRight - binding.valueLabel.width / 2) + 5

        binding.valueLabel.setX(paddingCorrected.toFloat())

        // The end labels are hidden while the thumb sits on that end, so they don't overlap the
        // moving value label.
        binding.valueFrom.visibility = if (f != binding.slider.valueFrom) View.VISIBLE else View.GONE
        val s = View.GONE
        val i = if (f != binding.slider.valueTo) View.VISIBLE else s
        binding.valueTo.visibility = i
    }
}
