/*
 * Click listener for one question option that forwards the option to its owning
 * QuestionOptionsAdapter through itemClick, whatever the item index.
 */
package app.forms.details

import android.view.View
import com.branelor.media.forms_v2.details.models.QuestionOption

class OptionClickListener(
    val owner: QuestionOptionsAdapter,
    val type: QuestionOption,
    val item: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (item) {
            0 -> owner.itemClick(type)
            else -> owner.itemClick(type)
        }
    }
}
