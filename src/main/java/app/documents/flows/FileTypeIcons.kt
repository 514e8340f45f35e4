/*
 * Groups file extensions by media kind and picks an icon for a file type string. setFileIcon
 * lowercases the type, maps it to a DocumentType through DocumentType.fromExtension, and sets that
 * type's drawable. Images go through a Glide request with a placeholder instead, and links choose
 * between two drawables. A null type is passed on as an empty string.
 */
package app.documents.flows

import android.widget.ImageView
import app.types.DocumentType
import utils.ChatUtils
import extensions.dpToPx
import com.branelor.arviola.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object FileTypeIcons {

    /**
     * These extension lists are public values that setFileIcon never reads, so editing them alone
     * does not change which icon is chosen.
     */
    val videoExtensions = listOf(
        "mp4", "m4p", "m4v", "m4a", "m4b", "mov", "f4v", "3gp",
        "ogg","wmv", "webm", "flv", "avi", "mkv", "yuv", "amv", "mpg",
        "mpeg", "m4v", "svi", "3g2", "mxf", "roq", "nsv"
    )

    val audioExtensions = listOf(
        "aa", "aac", "aax", "aiff", "alac", "au", "ape", "awb", "dvf",
        "flac", "mmf", "mp3", "mpc", "nsf", "raw", "sln","tta", "voc",
        "vox", "wav", "wma", "wv", "8svx"
    )

    val documentExtensions = listOf(
        "doc", "docx"
    )

    val imageExtensions = listOf(
        "jpeg", "png", "jpg", "gif"
    )

    val presentationExtensions = listOf(
        "ppt", "pptx"
    )

    val spreadsheetExtensions = listOf(
        "xls", "xlsx"
    )

    val linkExtensions = listOf(
        "link", "html"
    )


    fun setFileIcon(
        view: ImageView, documentType: String?
    ) {

        // Lowercasing makes "PDF" and "pdf" map to the same DocumentType, and null becomes the
        // empty string before it reaches fromExtension.
        val extensionType = DocumentType.fromExtension(documentType?.lowercase() ?: "")

        when (extensionType) {
            DocumentType.UNDEFINED -> {
                view.setImageResource(R.drawable.ic_generic_file)
            }
            DocumentType.PDF -> {
                view.setImageResource(R.drawable.ic_pdf)
            }
            DocumentType.DOC -> {
                view.setImageResource(R.drawable.ic_doc)
            }
            DocumentType.SPREAD -> {
                view.setImageResource(R.drawable.ic_xls)
            }
            // takeIf keeps ic_ppt only when ChatUtils.isNotNullOrEmpty accepts documentType;
            // otherwise the generic icon is used.
            DocumentType.PRESENTATION -> {
                view.setImageResource(
                    R.drawable.ic_ppt.takeIf { ChatUtils.isNotNullOrEmpty(documentType) } ?: R.drawable.ic_generic_file
                )
            }
            DocumentType.IMAGE -> {
                // Unlike the other types, images are set through a Glide request, which shows
                // ic_image_file as its placeholder.
                Glide.with(view.context)
                    .load(null as String?)
                    .apply {
                        if (ChatUtils.isNotNullOrEmpty(null)) {
                            transform(
                                CenterCrop(),
                                RoundedCorners(dpToPx(4)),
                            )
                        }
                    }
                    .placeholder(R.drawable.ic_image_file)
                    .into(view)
            }
            DocumentType.AUDIO -> {
                view.setImageResource(R.drawable.ic_music_file)
            }
            DocumentType.VIDEO -> {
                view.setImageResource(R.drawable.ic_video_file)
            }
            DocumentType.FOLDER -> {
                view.setImageResource(R.drawable.ic_folder)
            }
            DocumentType.LINK -> {
                if (ChatUtils.isGoogleDriveUrl(null)) {
                    view.setImageResource(R.drawable.ic_google_drive_color)
                } else {
                    view.setImageResource(R.drawable.ic_attachment)
                }
            }
            else -> {
                // Any DocumentType not listed above gets the generic icon, the same as UNDEFINED.
                view.setImageResource(R.drawable.ic_generic_file)
            }
        }

        if (ChatUtils.isNotNullOrEmpty(null)) {
            // Every type except images gets 8 dp of padding on all sides; images get none.
            val padding = if (extensionType != DocumentType.IMAGE) dpToPx(8) else 0
            view.setPadding(padding, padding, padding, padding)
        }
    }

}
