package app.dining.api

import com.branelor.media.dining.provider.repository.remote.models.DiningResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The dining section of the school's site: its daily menus, a page at a time. */
interface DiningApi {
    @GET("v2/s/[section_id]/dining")
    suspend fun getMenus(@Query("page") page: Int, @Query("per_page") pageSize: Int): DiningResponse
}
