/*
 * Reacts to the preview WebView's load outcomes by updating the owning fragment's views. Every
 * finish and every error hides the progress bar, and a failure shows a broken-link message and the
 * error view. onPageFinished treats a page whose content height is null or zero as not rendered: a
 * PDF is reloaded, and any other type is shown as an error.
 */
package app.documents.flows

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.types.DocumentType
import utils.ChatUtils
import extensions.showError
import com.branelor.arviola.R
import com.branelor.materials.documents.databinding.FragmentDocumentPreviewBinding
import com.branelor.materials.documents.ui.DocumentPreviewFragment

class DocumentPreviewWebViewClient(
    private val fragment: DocumentPreviewFragment,
    private val binding: FragmentDocumentPreviewBinding,
) : WebViewClient() {

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)
        fragment.binding.progressBar.visibility = View.GONE
        // A missing MIME type falls back to DocumentType.UNDEFINED's string, so the PDF check
        // below always gets a value.
        val documentType = fragment.navArgs.document.mimeType ?: DocumentType.UNDEFINED.toString()
        if (ChatUtils.isNullOrZero(view?.contentHeight))
            if (DocumentType.PDF.matches(documentType)) {
                view?.reload()
            } else {
                fragment.binding.root.showError(R.string.error_broken_link)
                fragment.binding.errorView.visibility = View.VISIBLE
            }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Unlike onPageFinished, an error hides the WebView itself and never retries, even for a
        // PDF.
        view?.visibility = View.GONE
        fragment.binding.apply {
            viewModel = binding.viewModel
        }
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.root.showError(R.string.error_broken_link)
        fragment.binding.errorView.visibility = View.VISIBLE
    }
}
