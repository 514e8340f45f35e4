package app.pages.data

import com.branelor.media.pages.provider.repository.remote.models.Page
import retrofit2.Response
import retrofit2.http.GET

/** The page of the school's site that the pages section shows. */
interface PagesApi {
    @GET("v2/s/[section_id]/page")
    suspend fun getPage(): Response<Page>
}

/** Fetches the section's page through [api] on the IO dispatcher. */
class PagesSource(private val api: PagesApi, private val dispatchers: a7.AppDispatchers = a7.AppDispatchers.DEFAULT) {
    suspend fun getPage(): Response<Page> = kotlinx.coroutines.withContext(dispatchers.io) { api.getPage() }
}
