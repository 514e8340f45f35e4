package androidx.lifecycle

import app.documents.flows.invoke
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.models.DownloadAction

/**
 * An R8 lambda group of producers, picked by [kind]: 24 the documents options sheet's download
 * once the storage permission is granted, which closes the sheet and hands the download on.
 */
@Suppress("UNCHECKED_CAST")
class j_2<T>(private val kind: Int, private val owner: Any) : () -> T {
    override fun invoke(): T = when (kind) {
        24 -> (owner as DocumentsBottomSheetDialog).let {
            it.dialog?.dismiss()
            it.documentClickListener(DownloadAction(it.documentOptions))
        }
        else -> throw IllegalArgumentException("j_2 kind $kind")
    } as T
}
