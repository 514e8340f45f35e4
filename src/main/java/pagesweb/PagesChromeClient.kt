package pagesweb

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.branelor.media.pages.ui.PagesFragment

/**
 * Lets a page's file inputs pick a file: the chooser opens with request code 100, and
 * [PagesFragment.onActivityResult] hands the pick to the waiting [ValueCallback].
 */
class PagesChromeClient(private val fragment: PagesFragment) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open is answered with nothing, as the web view expects one answer each.
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = filePathCallback
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(fileChooserParams.createIntent(), 100)
        return true
    }
}
