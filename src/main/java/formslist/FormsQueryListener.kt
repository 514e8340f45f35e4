package formslist

import androidx.appcompat.widget.SearchView
import com.branelor.media.forms_v2.ui.FormsV2ListFragment

/** The forms list's search box: a submitted query searches the forms, a cleared box shows them all again. */
class FormsQueryListener(private val fragment: FormsV2ListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.viewModel.formsState.invokeSearchSingleFormAction(query.orEmpty())
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText.isNullOrEmpty()) fragment.viewModel.formsState.invokeSearchSingleFormAction("")
        return true
    }
}
