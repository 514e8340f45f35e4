package app.dining

import app.dining.source.DiningSource
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import com.branelor.api.models.PagingMeta
import com.branelor.media.dining.provider.repository.remote.models.DiningMetaResponse
import com.branelor.media.dining.provider.repository.remote.models.MenuResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The dining list's page sources, 20 days a page, through [source]. [state] holds the meta of the
 * latest page (its disclaimer), which the screen shows under the menus.
 */
class DiningRepository(private val source: DiningSource) : PageSourceFactory<MenuResponse>() {
    val state = MutableStateFlow<DiningMetaResponse?>(null)

    override fun createSource(): PageKeyedSource<MenuResponse> = object : PageKeyedSource<MenuResponse>(PAGE_SIZE) {
        override suspend fun loadPage(page: Int, pageSize: Int): PageResult<MenuResponse> {
            val response = source.getPage(page, pageSize)
            response.meta?.let { state.value = it }
            val menus = response.menus.orEmpty()
            return PageResult(menus, PagingMeta.of(response.meta, menus.size, page).totalPages)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
