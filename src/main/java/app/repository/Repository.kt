package app.repository

import app.data.PageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The live feed's repository, under the name its paging source takes it by. */
typealias Repository = app.livefeed.data.Repository

/**
 * Fetches the block of [limit] posts from [offset] through [repository] once, as [flow].
 * [cursorKey] and [kind] are what the source passes; the feed is read by position alone.
 */
class ItemsFlowFetcher(
    private val repository: Repository,
    private val offset: Int,
    @Suppress("unused") private val cursorKey: Long?,
    private val limit: Int,
    @Suppress("unused") private val kind: Int,
) {
    val flow: Flow<PageData> = flow { emit(repository.getBlock(offset, limit)) }
}
