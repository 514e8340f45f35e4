package login.flow

import android.webkit.ValueCallback
import logging.LogProvider
import com.branelor.auth.login.ui.LoginFragment

/**
 * Logs the Safe Browsing init result, then sets up the fragment's WebView, passing whether init
 * succeeded.
 */
class SafeBrowsingInitCallback(val fragment: LoginFragment) : ValueCallback<Boolean> {
    override fun onReceiveValue(success: Boolean) {
        LogProvider.d("initialize Safe Browsing!: $success")

        fragment.setupWebView(success)
    }


}
