/*
 * Forwards slider value changes for one scale question to the view holder that owns it, which
 * stores the value and moves the labels.
 */
package app.forms.details

import com.google.android.material.slider.Slider
import questions.ScaleQuestion

class SliderValueListener(
    private val holder: QuestionViewHolder,
    private val question: ScaleQuestion
) {
    fun onSliderChanged(slider: Slider, value: Float) {
        holder.updateSliderValue(question, value)
        // After the update, the slider asks for focus in touch mode.
        holder.binding.slider.requestFocusFromTouch()
    }
}
