package app.data

import com.branelor.media.forms_v2.provider.repository.models.BrandResponseDTO
import app.json.ColorParser
import forms.BrandApi
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The brands forms are shown with (name, logo, colour), from the forms' branding server. [mapper]
 * is the stateless mapper the container builds it with; the brand needs no mapping of its own.
 */
class BrandRepository(private val api: BrandApi, @Suppress("unused") private val mapper: ColorParser) {
    /** Emits brand [brandId], or null when the server has none or can't be reached. */
    fun findBrandById(brandId: String): Flow<BrandResponseDTO?> = flow {
        val brand = try {
            api.getBrand(brandId).takeIf { it.isSuccessful }?.body()
        } catch (e: IOException) {
            null
        }
        emit(brand)
    }
}
