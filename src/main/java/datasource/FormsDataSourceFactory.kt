package datasource

import androidx.lifecycle.MutableLiveData
import app.data.FormsV2Repository
import app.paging.PageKeyedSource
import app.paging.PageResult
import app.paging.PageSourceFactory
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/** What the forms list shows beside the forms: how many were found, and whether the last load worked. */
data class FormsListState(val formsCount: Int, val responseStatus: Boolean)

/**
 * The forms (v2) list's page sources, 30 a page, through [repository]: all forms, or those whose
 * names match the last search. [liveData] follows the count and the outcome of each load.
 */
class FormsDataSourceFactory(private val repository: FormsV2Repository) : PageSourceFactory<FormV2>() {
    val liveData = MutableLiveData<FormsListState>()

    private var query: String? = null

    /** Loads the whole list again, from the first page ([organizationId] is the school shown). */
    fun reload(@Suppress("UNUSED_PARAMETER") organizationId: Long?) {
        query = null
        invalidate()
    }

    /** Loads the forms whose names match [text]. */
    fun searchSpecificForm(text: String) {
        query = text
        invalidate()
    }

    override fun createSource(): PageKeyedSource<FormV2> {
        val search = query
        return object : PageKeyedSource<FormV2>(PAGE_SIZE) {
            private var count = 0

            override suspend fun loadPage(page: Int, pageSize: Int): PageResult<FormV2> {
                val (forms, totalPages) = try {
                    repository.getForms(page, search)
                } catch (e: Exception) {
                    liveData.postValue(FormsListState(count, false))
                    throw e
                }
                count += forms.size
                liveData.postValue(FormsListState(count, true))
                return PageResult(forms, totalPages)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
