package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.chat.databinding.ViewsBinding
import com.branelor.arviola.R

/** The report screen's views (fragment_report_message). */
class FragmentReportMessageBinding(root: View) : ViewsBinding(root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val tvReportReason: TextView = root.findViewById(R.id.tvReportReason)
    val rgReportReasons: RadioGroup = root.findViewById(R.id.rgReportReasons)
    val etReport: EditText = root.findViewById(R.id.etReport)
    val tvCharCounter: TextView = root.findViewById(R.id.tvCharCounter)
    val btnSendReport: Button = root.findViewById(R.id.btnSendReport)

    /** The comment field and the report button under the names ReportClickListener and ReportStateLambda read. */
    val reasonEditText: EditText get() = etReport
    val submitButton: Button get() = btnSendReport
}
