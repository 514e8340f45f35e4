/*
 * Drives the login WebView. After each page finishes, it reads token values from the URL through
 * daggerCache, saves them and marks the user logged in. It also sends the sign-in page to
 * socialLoginUrl, blocks the callback URL, reports main-frame HTTP errors and backs out of Safe
 * Browsing hits. redirectPending ties the redirect to a single history clear.
 */
package login.flow

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Toast
import androidx.webkit.SafeBrowsingResponseCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.util.daggerCache
import com.branelor.arviola.R
import com.branelor.auth.login.ui.LoginViewModel

class LoginWebViewClient(
    val viewModel: LoginViewModel
) : WebViewClientCompat() {
    /**
     * Set true on each sign-in redirect and cleared after the first matching provider page
     * finishes, so history is cleared once per redirect.
     */
    var redirectPending = true

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var socialLoginUrl: String


    override fun onSafeBrowsingHit(
        view: WebView,
        request: WebResourceRequest,
        threatType: Int,
        callback: SafeBrowsingResponseCompat
    ) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY)) {
            callback.backToSafety(true)

            Toast.makeText(view.context, R.string.unsafe_web_page_block, Toast.LENGTH_LONG).show()
        }
    }


    override fun onPageFinished(view: WebView?, url: String?) {


        val tokenStr = "auth._token.branelor"
        val refreshTokenStr = "auth._refresh_token.branelor"


        val key = url daggerCache tokenStr
        if (!key.isNullOrBlank()) {
            // A blank access token skips saving entirely, while a missing refresh token is saved
            // as an empty string.
            val refreshTokenKey = url daggerCache refreshTokenStr ?: ""
            viewModel.tokenStorage.saveJwt(key)
            viewModel.tokenStorage.saveRefreshToken(refreshTokenKey)
            viewModel.onLoggedIn("")
            viewModel.isLoading.l(false)
        }


        if (url == null) return
        if ((url.contains("google") || url.contains(other = "microsoft", ignoreCase = false)) && redirectPending) {
            super.onPageFinished(view, url)
            view?.clearHistory()
            redirectPending = false
        }
    }


    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        // Errors on subresources are ignored.
        if (!request.isForMainFrame) return
        view.url?.let { url ->
            (url daggerCache "mobile_error")?.takeIf { it.isNotBlank() }?.let { error ->
                viewModel.showError(error)
                viewModel.clearWebData(view)
                viewModel.isLoading.l(false)
                return
            }
        }

        viewModel.showError(viewModel.getString(R.string.login_error))
        viewModel.isLoading.l(false)

    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

        request.url?.toString()?.let { url ->
            return when {
                url == "https://login.portal.example/users/sign_in" -> {
                    redirectPending = true
                    view.loadUrl(socialLoginUrl)
                    true
                }
                // Returning true keeps the WebView from navigating to the callback URL.
                url.startsWith("https://login.portal.example/auth/portal_oidc/callback") -> true
                else -> return super.shouldOverrideUrlLoading(view, request)
            }
        }

        return false

    }
}
