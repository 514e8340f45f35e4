/*
 * Shows the account terms in a web view and lets the user accept or decline them. The view model
 * loads the terms HTML, and this screen renders it. Accepting goes to the view model, and both the
 * close button and system back decline. The back callback follows the accepted state, so back
 * declines only until the terms are accepted.
 */
package com.branelor.auth.login.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Base64
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.branelor.arviola.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TermsOfUseBinding
import login.flow.TermsScrollListener

@AndroidEntryPoint
class TermsOfUseFragment : BaseFragment<TermsOfUseBinding>() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }
    override fun getLayoutRes() = R.layout.terms_of_use_fragment

    val viewModel: TermsOfUseViewModel by viewModels()
    /**
     * Starts disabled, and follows accepted (false until the terms are accepted): back declines the
     * terms only while they are not accepted.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = viewModel.onBackPressed()
    }
    override fun baseViewModel() = viewModel

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        binding.root.announceForAccessibility(getString(R.string.title_terms_of_use_fragment))
        // Scale 1 percent, together with wide viewport and overview mode, opens the page zoomed
        // out to its full width.
        binding.termsWebView.setInitialScale(1)
        binding.termsWebView.settings.apply {
            javaScriptEnabled = true
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
        }

        viewModel.apply {

            // The HTML is Base64-encoded so that '#', '%' and similar characters in the markup are
            // not read as URL syntax; the declared charset matches the UTF-8 bytes.
            terms.observe(viewLifecycleOwner) { html ->
                binding.termsWebView.loadData(
                    Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }
            // Accepted false enables the callback, so back declines; true disables it and back
            // falls through to default handling.
            accepted.observe(viewLifecycleOwner) { isAccepted -> onBackPressedCallback.isEnabled = !isAccepted }
            navigation.observe(viewLifecycleOwner) { destination ->
                findNavController().navigate(Uri.parse(destination))
            }
        }
        binding.termsWebView.setOnScrollChangeListener(TermsScrollListener(this))
        binding.acceptButton.setOnClickListener { viewModel.onAcceptClicked() }
        // Calls onBackPressed directly, so close declines the terms even after they are accepted,
        // when the back callback is disabled.
        binding.closeButton.setOnClickListener { viewModel.onBackPressed() }
        // Registered with the view lifecycle, so it is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
