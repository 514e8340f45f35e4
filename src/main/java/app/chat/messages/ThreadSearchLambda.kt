/*
 * Filters recipients for the thread view model by a search query. The query is lowercased in the
 * default locale and trimmed, and filteredRecipients becomes the recipients whose lowercased full
 * name contains it.
 */
package app.chat.messages

import com.branelor.chat.ui.MessagesThreadViewModel
import java.util.Locale

// kind 0 filters recipients by a query; any other kind wires the query source to that filter.
class ThreadSearchLambda(
    private val model: MessagesThreadViewModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        with(model) {
            when (kind) {
                0 -> {
                    val query = data as String
                    val normalizedQuery = query.lowercase(Locale.getDefault()).trim()
                    // A query of three or more characters, such as "ann", filters the list, and a
                    // null recipients value becomes an empty list through orEmpty. A shorter
                    // query, such as "ab", passes recipients through unchanged, null included.
                    filteredRecipients.value = if (normalizedQuery.length >= 3) {
                        recipients.value?.filter {
                            it.fullName.lowercase(Locale.getDefault()).contains(normalizedQuery)
                        }.orEmpty()
                    } else {
                        recipients.value
                    }
                }
                else -> {
                    val onQuery = ThreadSearchLambda(model, 0)
                    // From here on, every change to searchQuery runs the kind 0 filter above.
                    filteredRecipients.addSource(searchQuery) { onQuery(it) }
                }
            }
        }
    }
}
