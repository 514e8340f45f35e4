package listeners

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.result.ChatResultState.ChatLoaded
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.arviola.R
import kotlinx.coroutines.launch

/**
 * The subscribe dialog's buttons ([kind] 1: accept): the checked schools become the followed ones on
 * the server and the dialog closes; a refused choice (none checked) is told and the dialog stays.
 */
class DialogClickListener(private val kind: Int, private val dialog: SelectSchoolsDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = dialog.viewModel
        val chosen = viewModel.schoolsList.d().orEmpty().filter { it.isSubscribed }.map { it.id }
        viewModel.viewModelScope.launch {
            if (viewModel.updateSubscriptions(chosen) is ChatLoaded) {
                dialog.dismiss()
            } else {
                Toast.makeText(view.context, R.string.select_at_least_one_school, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
