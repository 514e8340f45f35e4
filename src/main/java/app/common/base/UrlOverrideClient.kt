/*
 * Decides where a WebView link goes. Tel links open the dialer, PDF and ".co/" links go to an
 * external viewer, and most web links load in the WebView. Other schemes are parsed as intent URIs
 * and offered to browsable apps. Handing a link to Maps, Photos or a resolved app also finishes
 * the activity.
 */
package app.common.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.branelor.arviola.R
import java.net.URISyntaxException

class UrlOverrideClient(activity: FragmentActivity) : WebViewClient() {
    private val activity: Activity = activity

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("tel:")) {
            val intent = Intent("android.intent.action.DIAL")
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } else if (!url.endsWith(".pdf", ignoreCase = true) && !url.contains(".co/")) {
            // Returning false lets the WebView load the page itself.
            return if (url.startsWith("https://") || url.startsWith("http://")) {
                if (url.startsWith("https://www.google.com/maps/")) {
                    activity.startActivity(
                        Intent.createChooser(
                            Intent("android.intent.action.VIEW", Uri.parse(url)),
                            activity.resources.getString(R.string.intent_chooser_message))
                    )
                    activity.finish()
                    true
                } else if (url.startsWith("https://photos.google.com/")) {
                    activity.startActivity(
                        Intent.createChooser(
                            Intent("android.intent.action.VIEW", Uri.parse(url)),
                            activity.resources.getString(R.string.intent_chooser_message))
                    )
                    activity.finish()
                    true
                } else {
                    false
                }
            } else {
                val genericIntent: Intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    // A malformed intent URI is consumed, so nothing is opened or loaded.
                    return true
                } ?: return false
                genericIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector and forcing VIEW means the URI can't pick an
                // exact target; it resolves like any browsable link.
                genericIntent.component = null
                genericIntent.selector = null
                genericIntent.action = "android.intent.action.VIEW"
                // Only activities with the DEFAULT category count here, as startActivity needs.
                val resolvedActivity = activity.packageManager.resolveActivity(genericIntent, PackageManager.MATCH_DEFAULT_ONLY)
                if (resolvedActivity != null) {
                    activity.startActivity(
                        Intent.createChooser(
                            genericIntent,
                            activity.getString(R.string.open_with))
                    )
                    activity.finish()
                    true
                } else {
                    // The extra's key comes from a string resource. An absent or empty fallback
                    // leaves the page as it is but still consumes the link.
                    val fallbackUrl = genericIntent.getStringExtra(activity.getString(R.string.fallback_url))
                    if (!fallbackUrl.isNullOrEmpty()) {
                        view.loadUrl(fallbackUrl)
                    }
                    true
                }
            }
        } else {
            try {
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
        return true
    }
}
