/*
 * On each layout change of the view it listens to, sends the value of the scale option under the
 * slider to the holder.
 */
package app.forms.details

import android.view.View
import models.ScaleQuestion
import scale.ScaleOption

internal class QuestionLayoutListener(
    private val owner: ScaleQuestionViewHolder,
    private val question: ScaleQuestion
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The slider value is a 1-based position, so 3 reads scaleOptions[2]; a value below 1 or
        // above the option count throws.
        owner.updateSliderValue(
            question,
            (question.scaleOptions[owner.binding.slider.value.toInt() - 1] as ScaleOption).value.toFloat()
        )
    }
}
