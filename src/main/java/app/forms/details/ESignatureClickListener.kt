/*
 * A click listener for the e-signature disclosure that switches on mSelector. A value of 0 clears
 * the fragment's approvedAt. Any other value stamps it with the current local time, formatted with
 * a pattern taken from a helper. Both paths then call updateApproval so the fragment can refresh
 * from the new value.
 */
package app.forms.details

import android.view.View
import com.branelor.media.forms_v2.details.ESignatureDisclosureAgreementFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class ESignatureClickListener(
    val mFragment: ESignatureDisclosureAgreementFragment,
    val mSelector: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mSelector) {
            0 -> {
                mFragment.approvedAt = ""
                mFragment.updateApproval()
            }
            else -> {
                val c: Calendar = Calendar.getInstance()
                c.timeZone = TimeZone.getDefault()
                // The time is formatted in the device's default zone, which was set on the
                // calendar just above.
                val format = SimpleDateFormat(com.bumptech.glide.d_2.i().b.toString())
                val approvedAt = format.format(c.time)
                mFragment.approvedAt = approvedAt
                mFragment.updateApproval()
            }
        }
    }
}
