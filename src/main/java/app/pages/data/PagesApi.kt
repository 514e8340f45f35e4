package app.pages.data

import com.branelor.media.pages.provider.repository.remote.models.Page
import retrofit2.Response
import retrofit2.http.GET

/** The page of the school's site that the pages section shows. */
interface PagesApi {
    @GET("v2/s/[section_id]/page")
    suspend fun getPage(): Response<Page>
}

