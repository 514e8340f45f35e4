package app.chat.messages

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.paging.MessagesRemoteMediator
import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Builds the paged messages flow, caches it in the scope of this collection (so the pager and its
 * mediator end with it, when the list stops) and collects the latest paging data.
 */
@OptIn(ExperimentalPagingApi::class)
suspend fun MessagesListFragment.MessagesListStateLambda(
    layoutManager: LinearLayoutManager
) = coroutineScope {
    // Read the view model once so the mediator and the paging source factory use the same instance.
    val model = viewModel
    Pager(
        config = PagingConfig(pageSize = 20),
        remoteMediator = MessagesRemoteMediator(model.repository),
        pagingSourceFactory = { model.createPagingSource() }
    ).flow
        .map { model.toUiPagingData(it) }
        .cachedIn(this)
        .collectLatest(ScrollPositionCollector(this@MessagesListStateLambda, layoutManager))
}
