package app.chat.messages

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.paging.MessagesRemoteMediator
import com.branelor.chat.ui.MessagesListFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * Builds the paged messages flow, caches it in the view model's scope
 * and collects the latest paging data.
 */
@OptIn(ExperimentalPagingApi::class)
suspend fun MessagesListFragment.MessagesListStateLambda(
    layoutManager: LinearLayoutManager
) {
    // Read the view model once so the mediator, the paging source factory and the cache scope all
    // use the same instance.
    val model = viewModel
    Pager(
        config = PagingConfig(pageSize = 20),
        remoteMediator = MessagesRemoteMediator(model.repository),
        pagingSourceFactory = { model.createPagingSource() }
    ).flow
        .map { model.toUiPagingData(it) }
        .cachedIn(model.viewModelScope)
        .collectLatest(ScrollPositionCollector(this, layoutManager))
}
