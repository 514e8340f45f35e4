/*
 * Maps the checked report-reason radio button to a reason code on the fragment: rb_illegal gives
 * 4, rb_inappropiate 3, rb_bullyng 2, and any other button 5.
 */
package app.chat.messages

import android.widget.RadioGroup
import com.branelor.arviola.R
import com.branelor.chat.ui.ReportMessageFragment

class ReportReasonListener(
    private val reportFragment: ReportMessageFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        group: RadioGroup,
        checkedId: Int
    ) {
        // Reads the group's current checked id, not the checkedId argument. A cleared group
        // reports -1, which also falls to 5.
        when (group.checkedRadioButtonId) {
            R.id.rb_illegal -> {
                reportFragment.selectReason(4)
            }
            R.id.rb_inappropiate -> {
                reportFragment.selectReason(3)
            }

            R.id.rb_bullyng -> {
                reportFragment.selectReason(2)
            }

            else -> {
                reportFragment.selectReason(5)
            }
        }
    }
}
