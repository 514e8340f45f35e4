package imagepicker

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An image picked from the gallery or taken with the camera, by its content [uri]. */
@Parcelize
data class SelectedImage(val uri: Uri, val name: String = "") : Parcelable
