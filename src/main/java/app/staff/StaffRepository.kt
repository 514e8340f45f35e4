package app.staff

import app.mapping.ResponseMapper
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import app.staff.data.StaffSource
import com.branelor.api.models.PagingMeta
import com.branelor.media.staff.ui.model.StaffMemberUI

/**
 * The staff directory's page sources: each one loads the staff whose names match [query] (none:
 * everyone), 20 a page, through [source], mapped by [mapper]. Setting a new query invalidates the
 * list, so it loads again from the first page.
 */
class StaffRepository(
    private val source: StaffSource,
    private val mapper: ResponseMapper,
) : PageSourceFactory<StaffMemberUI>() {
    var query: String? = null
        set(value) {
            field = value
            invalidate()
        }

    override fun createSource(): PageKeyedSource<StaffMemberUI> {
        val search = query?.takeIf { it.isNotBlank() }
        return object : PageKeyedSource<StaffMemberUI>(PAGE_SIZE) {
            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<StaffMemberUI> {
                val response = source.getPage(search, page, pageSize)
                val staff = response.staff.orEmpty().map(mapper::toStaffMember)
                return PageResult(staff, PagingMeta.of(response.meta, staff.size, page).totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
