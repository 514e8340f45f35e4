/*
 * Builds the login screen around a web view used for social sign-in, and links the view model's
 * live data to the views. setupViews first sets the web view up without Safe Browsing. It then
 * pre-fills the username from preferences, gives the view model the social auth host and scheme,
 * and subscribes to its loading, error, navigation and back-handling streams. setupWebView can run
 * more than once, and every run reuses the one lazily built web view client that is tied to the
 * view model.
 */
package com.branelor.auth.login.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import base.BaseFragment
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import events.EventObserver
import app.ui.binding.LoginBinding
import login.flow.LoginWebViewClient
import login.flow.SafeBrowsingInitCallback

@AndroidEntryPoint
class LoginFragment : BaseFragment<LoginBinding>() {
    companion object {
        const val DEFAULT_FLAGS = 0

        /** The screen's binding, as the login's callbacks read it. */
        fun bindingOf(fragment: LoginFragment) = fragment.binding
    }
    val viewModel: LoginViewModel by viewModels()
    /**
     * Lazy, so one client is created on the first setupWebView call and reused on later calls.
     */
    val webViewClient: LoginWebViewClient by lazy {
        LoginWebViewClient(viewModel)
    }
    /**
     * Starts enabled; the view model's event stream turns it on or off, and while it is enabled,
     * back goes to goBack instead of the default handling.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.goBack()
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_login_fragment))
        // Posting the request runs it after the current layout pass, once the root can take focus.
        binding.root.post { binding.root.requestFocus() }

        // The WebView is set up without Safe Browsing at once; where it is supported, Safe Browsing
        // starts and its callback sets the WebView up again with the outcome.
        setupWebView(false)
        if (WebViewFeature.isFeatureSupported("START_SAFE_BROWSING"))
            WebViewCompat.startSafeBrowsing(requireContext(), SafeBrowsingInitCallback(this))

        // Reads "remembered_email"; when nothing is stored the value is null and the field shows
        // nothing.
        binding.usernameField.setText(viewModel.authRepository.sharedPreferences.getString("remembered_email", null))
        // Both are lateinit in the view model, so reading them before this point throws.
        viewModel.socialAuthHost = getString(R.string.social_auth_host)
        viewModel.socialAuthScheme = getString(R.string.social_auth_scheme)

        viewModel.apply {
            // The web view hides while a load runs: true hides it, false shows it again.
            loading.observe(viewLifecycleOwner) { isLoading -> binding.wvSocialLogin.isVisible = !isLoading }
            errorMessage.observe(viewLifecycleOwner) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
            errorEvent.observe(viewLifecycleOwner, EventObserver(login.flow.LoginLambda(this@LoginFragment, 0)))
            event.observe(viewLifecycleOwner) { enabled -> onBackPressedCallback.isEnabled = enabled }
            showEmailRegBottomSheet.observe(viewLifecycleOwner, login.flow.LoginLambda(this@LoginFragment, 3))
            navigation.observe(viewLifecycleOwner) { destination ->
                findNavController().navigate(Uri.parse(destination))
            }
            socialAuthFlow.observe(viewLifecycleOwner, login.flow.LoginLambda(this@LoginFragment, 4))
            // The page loaded before Safe Browsing started is reloaded once the state turns true,
            // so it loads again under the new setting.
            safeBrowsingState.observe(viewLifecycleOwner) { started ->
                if (started) binding.wvSocialLogin.reload()
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and is
        // not added twice on re-creation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(shouldAddSafeBrowsing: Boolean) {
        // Wipes web storage, cookies and history only while the repository's mobileAuth2Flag is
        // not true; the two lines after it turn cookies back on in either case.
        viewModel.clearWebData(binding.wvSocialLogin)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.wvSocialLogin, true)

        binding.wvSocialLogin.settings.apply {
            setCacheMode(WebSettings.LOAD_NO_CACHE)
            javaScriptEnabled = true
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            useWideViewPort = true
            // Safe Browsing is only toggled here on API level 26
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) safeBrowsingEnabled = shouldAddSafeBrowsing
            userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
        }

        binding.wvSocialLogin.webViewClient = webViewClient
    }

    override fun getLayoutRes() = R.layout.login_fragment

    override fun baseViewModel() = viewModel
}
