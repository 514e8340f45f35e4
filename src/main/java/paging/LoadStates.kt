package paging

/** Paging's load type (REFRESH, PREPEND, APPEND). */
typealias LoadType = androidx.paging.LoadType

/** Paging's load state of one load type. */
typealias LoadState = androidx.paging.LoadState

/** The load states of the three load types, as a paging holder publishes them. */
data class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    companion object {
        /** Nothing loading and no end reached, for every load type. */
        @JvmField
        val IDLE = LoadStates(NotLoading.INCOMPLETE, NotLoading.INCOMPLETE, NotLoading.INCOMPLETE)
    }
}

/** The states paging starts from. */
object NotLoading {
    /** Not loading, and the end of the data not reached yet. */
    @JvmField
    val INCOMPLETE: LoadState = androidx.paging.LoadState.NotLoading(false)
}

/**
 * The remote mediator's state per load type, read under the holder's lock; a type nothing has
 * been set for is not loading and incomplete.
 */
class AccessorState {
    private val states = HashMap<LoadType, LoadState>()

    /** The load state of [loadType]. */
    fun loadStateFor(loadType: LoadType): LoadState = states[loadType] ?: NotLoading.INCOMPLETE

    /** Sets the load state of [loadType], published on the holder's next use. */
    fun setLoadState(loadType: LoadType, state: LoadState) {
        states[loadType] = state
    }
}
