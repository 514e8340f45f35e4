/*
 * Applies one login-screen action to the LoginFragment's binding, chosen by kind. The actions are:
 * shake the root on a non-null Boolean, show a text message, show a message from an Int, animate
 * between the email and password cards, start the social-login WebView, or toggle the back-press
 * callback. Each kind casts value to its own type, so a mismatched value throws
 * ClassCastException.
 */
package login.flow

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.webkit.CookieManager
import app.ui.binding.LoginBinding
import app.ui.extensions.daggerMessage
import app.ui.extensions.daggerShake
import extensions.showSnackbar as showTextMessage
import com.branelor.auth.login.ui.LoginFragment
import kotlin.jvm.internal.Lambda

class LoginLambda(
    val fragment: LoginFragment,
    val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val event = value as Boolean?
                if (event != null) {
                    LoginFragment.bindingOf(fragment).root.daggerShake(null)
                }
            }

            1 -> LoginFragment.bindingOf(fragment).root.showTextMessage(value as String, true)

            2 -> LoginFragment.bindingOf(fragment).root.daggerMessage(value as Int)

            3 -> {
                // True shows the email card and continue button; false slides the email card out
                // right and the password card in. With width 1080 and false, email ends at 1080,
                // password at 0, and the button is GONE.
                val display = value as Boolean
                AnimatorSet().apply {
                    // The width is read when the action runs, so before layout it is 0 and neither
                    // card moves off-screen.
                    val end = (fragment.binder as LoginBinding).root.width.toFloat()
                    val emailAnimator = ObjectAnimator.ofFloat(
                        (fragment.binder as LoginBinding).emailCard, View.TRANSLATION_X,
                        if (display) 0f else end
                    )
                    val passwordAnimator = ObjectAnimator.ofFloat(
                        (fragment.binder as LoginBinding).passwordCard, View.TRANSLATION_X,
                        if (display) -end else 0f
                    )
                    duration = 250
                    interpolator = g1.b_2()
                    playTogether(emailAnimator, passwordAnimator)

                }.start()

                (fragment.binder as LoginBinding).continueButton.visibility =
                    if (!display) View.GONE else View.VISIBLE
            }

            4 -> {
                val socialLoginUrl = value as String
                // Clears session cookies before the load. The URL is stored on the WebView client,
                // which loads it again whenever the sign-in page is requested, so it must be set
                // before any navigation.
                CookieManager.getInstance().removeSessionCookies(CookieRemovedCallback())
                fragment.webViewClient.socialLoginUrl = socialLoginUrl
                (fragment.binder as LoginBinding).wvSocialLogin
                    .loadUrl("https://login.portal.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https://login.portal.example/auth/portal_oidc/callback&response_type=id_token&scope=openid")
                (fragment.binder as LoginBinding).wvSocialLogin.clearView()
            }

            else -> fragment.onBackPressedCallback.isEnabled = value as Boolean
        }
    }


}
