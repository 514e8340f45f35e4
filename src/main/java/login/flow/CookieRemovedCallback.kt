package login.flow

import android.webkit.CookieManager
import android.webkit.ValueCallback

/** Once the session cookies are gone, writes the cookie store so the sign-in page starts clean. */
class CookieRemovedCallback : ValueCallback<Boolean> {
    override fun onReceiveValue(removed: Boolean) = CookieManager.getInstance().flush()
}
