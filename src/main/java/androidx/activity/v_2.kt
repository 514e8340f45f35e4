package androidx.activity

import com.branelor.app.submit_assignment.ViewAssignmentFragment

/**
 * The shrunk code's back-press callbacks, one per [kind], each enabled from the start.
 * 4: the assignment screen goes back through its view model's navigation.
 */
class v_2(private val owner: Any, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            4 -> (owner as ViewAssignmentFragment).baseViewModel.navigateBack()
        }
    }
}
