package base

import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher

/**
 * Opens the system's "save as" picker (a CreateDocument [launcher]) with [fileName] as the proposed
 * name; a name without an extension gets the one of [mimeType], so the saved file opens with the
 * right app.
 */
fun launchSaveFile(launcher: ActivityResultLauncher<String>, fileName: String, mimeType: String) {
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    val name = if (extension == null || fileName.contains('.')) fileName else "$fileName.$extension"
    launcher.launch(name)
}
