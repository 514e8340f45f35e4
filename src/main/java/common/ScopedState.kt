package common

import androidx.paging.DataSource
import androidx.paging.LegacyPagingSource
import androidx.paging.PagingSource
import kotlin.coroutines.CoroutineContext

/** A source a paged list's factory ([app.flowstate.ActionHolder]) makes; each one is a [DataSource]. */
typealias StateHolder = app.flow.SourceBase

/**
 * Paging 3's source over a factory's legacy [source], loading on [fetchContext]: what the
 * factory's source lambda (`androidx.lifecycle.t_2` case 2) hands Paging on each refresh.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun ScopedState(fetchContext: CoroutineContext, source: StateHolder): PagingSource<Any, Any> =
    LegacyPagingSource(fetchContext, source as DataSource<Any, Any>)
