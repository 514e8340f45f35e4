/*
 * Filters the dialog's full list by case-insensitive substring match on name, for both typing and
 * submit, and shows the result. The full list itself is never changed, and an empty query matches
 * every name, so clearing the search shows all items again.
 */
package app.selection.dialog

import androidx.appcompat.widget.SearchView
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog

class SearchQueryListener(private val dialog: SelectionBottomSheetDialog) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        dialog.adapter.submitList(dialog.list.filter { it.name.contains(query, ignoreCase = true) })
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        dialog.adapter.submitList(dialog.list.filter { it.name.contains(query, ignoreCase = true) })
        return true
    }
}
