package organization

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The colours the organization's section screens are drawn in ("#RRGGBB"); null where it sets none. */
@Keep
data class OrganizationTheme(
    @SerializedName("primary_color") val primaryColor: String? = null,
    @SerializedName("accent_color") val accentColor: String? = null,
)
