package login.flow

import android.view.View

import com.branelor.auth.login.ui.TermsOfUseFragment

import kotlin.math.floor

internal class TermsScrollListener(private val fragment: TermsOfUseFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val webView = fragment.binding.termsWebView
        // The page's scale (density and zoom) turns its CSS height into the view's pixels.
        @Suppress("DEPRECATION")
        val contentHeight = webView.contentHeight * webView.scale
        // Reached the bottom once the visible area covers the scaled content height
        if (view.height + scrollY >= floor(webView.scaleY * contentHeight).toInt()) {
            // Fires on every scroll event at the bottom. For example, height 800 plus scroll 1200
            // reaches content 2000 at scale 1.
            fragment.viewModel.termsScrolledToEnd.k(true)
        }
    }
}
