package entries

import kotlinx.coroutines.flow.StateFlow

/** An item an [EntryController] holds. */
interface Entry

/** Holds [entries] and acts on one at a time through [handle]; `androidx.lifecycle.t_2` case 1 runs them all. */
interface EntryController {
    val entries: StateFlow<List<Entry>>

    fun handle(entry: Entry)
}
