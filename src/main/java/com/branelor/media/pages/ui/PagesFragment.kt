/*
 * Hosts a web view for a pages section and ties it to PagesViewModel. setUpViews configures the
 * web view, wires pull-to-refresh to both a web reload and a fresh fetch, and observes the view
 * model's logo, loading and error data. Lifecycle callbacks pause and resume the web view and its
 * timers together. File-chooser results come back through onActivityResult, which hands them to
 * filePathCallback.
 */
package com.branelor.media.pages.ui

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.viewModels
import base.BaseFragment
import app.common.base.NavigationViewModel
import base.OnBackPressedHandler
import app.common.base.UrlOverrideClient
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import pagesbinding.FragmentPagesBinding
import pagesweb.PagesChromeClient

@AndroidEntryPoint
class PagesFragment : BaseFragment<FragmentPagesBinding>(), OnBackPressedHandler {

    override val layoutId = R.layout.pages_fragment
    private val viewModel: PagesViewModel by viewModels()
    override val baseViewModel: NavigationViewModel get() = viewModel
    /**
     * Pending file-chooser callback; onActivityResult delivers one result to it and then clears
     * it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode == 100) {
            // A result that arrives with no pending callback is dropped.
            val callback = filePathCallback ?: return
            callback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            // Once cleared, a later result for code 100 has no callback to reach until a new one
            // is set.
            filePathCallback = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // pauseTimers acts on every web view in the process, so it needs to stay paired with
        // resumeTimers in onResume.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }

    override fun onBackPressed(): Boolean {
        // Returns false while the web view consumes the back press by going back.
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            false
        } else {
            true
        }
    }

    override fun setUpViews() {
        // Pages may rely on scripts and DOM storage, so both are switched on before any load.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = UrlOverrideClient(requireActivity())
        binding.webView.webChromeClient = PagesChromeClient(this)
        // Pull to refresh reloads the page and fetches it again. The spinner is stopped when that
        // loading emits false.
        binding.refreshLayout.a {
            binding.webView.reload()
            viewModel.loadPage()
        }
        viewModel.organizationLogoData.observe(viewLifecycleOwner) {
            // Logo changes rebind every expression in the layout, not only the logo.
            binding.invalidateAll()
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // Only false is acted on; true never starts the spinner.
            if (it.not()) {
                binding.refreshLayout.setRefreshing(false)
            }
        }
        viewModel.error.observe(viewLifecycleOwner) {
            showPageError(it)
        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }
}
