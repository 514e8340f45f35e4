package selectors

import androidx.lifecycle.LiveData
import app.flowstate.PagedLoader
import app.paging.NetworkState

/** Which load state of a positional list's source a view model follows. */
object SourceStateSelectors {
    val NETWORK_STATE: (PagedLoader) -> LiveData<NetworkState> = { it.networkState }
    val REFRESH_STATE: (PagedLoader) -> LiveData<NetworkState> = { it.initialLoadState }
}
