package base

import androidx.appcompat.widget.SearchView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passes the search box's text to [onQuery] once typing has paused for [DELAY_MS], so that a word
 * typed letter by letter starts one search. [job] holds the pending call (shared with the screen);
 * each new text cancels it. Submitting searches at once.
 */
class DebouncingQueryTextListener(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val onQuery: (String?) -> Unit
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        job.element?.cancel()
        job.element = scope.launch {
            delay(DELAY_MS)
            onQuery(newText)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        job.element?.cancel()
        onQuery(query)
        return true
    }

    companion object {
        const val DELAY_MS = 300L
    }
}
