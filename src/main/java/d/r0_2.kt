package d

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator

/**
 * One slot [B], as the shrunk code shares it: built from a paging config, a remote mediator and a
 * paging source factory, it holds that Pager's flow of PagingData; built empty, it is a plain
 * reference that the caller fills (the database-helper cache).
 */
class r0_2 {
    @JvmField
    var B: Any? = null

    constructor()

    @OptIn(ExperimentalPagingApi::class)
    @Suppress("UNCHECKED_CAST")
    constructor(config: PagingConfig, remoteMediator: Any?, pagingSourceFactory: () -> Any?) {
        B = Pager(
            config,
            null,
            remoteMediator as RemoteMediator<Any, Any>?,
        ) { pagingSourceFactory() as PagingSource<Any, Any> }.flow
    }
}
