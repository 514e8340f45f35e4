package disclaimer

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The note the dining section shows under its menus (allergens, changes). */
@Keep
data class Disclaimer(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
)
