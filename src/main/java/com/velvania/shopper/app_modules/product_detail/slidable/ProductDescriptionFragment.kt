/*
 * Shows a single web page in a full-size WebView. newInstance writes the URL and the page kind
 * into the arguments, and onCreateView reads them back. The kind only decides whether pinch zoom
 * is enabled; loading, sizing and link handling are the same for both kinds.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velvania.shopper.ui.base.BaseFragment

/**
 * Page that shows a product's description or technical document, the page at the given URL, in a
 * web view. Links open inside the page.
 */
class ProductDescriptionFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val url = arguments?.getString(ARG_URL).orEmpty()
        // Defaulting to true treats a missing flag as a description, so zoom stays off.
        val isDescription = arguments?.getBoolean(ARG_IS_DESCRIPTION, true) ?: true

        val webView = WebView(inflater.context)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A plain WebViewClient makes the WebView load clicked links itself instead of handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        // Documents are laid out for a wider page than descriptions, so they can be zoomed.
        if (!isDescription) {
            webView.settings.builtInZoomControls = true
            // Pinch zoom works while the on-screen zoom buttons stay hidden.
            webView.settings.displayZoomControls = false
        }
        if (url.isNotBlank()) {
            webView.loadUrl(url)
        }
        return webView
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_IS_DESCRIPTION = "is_description"

        /**
         * isDescription is true for the product description and false for the technical document.
         * A null or blank URL leaves the page empty.
         */
        fun newInstance(url: String?, isDescription: Boolean): ProductDescriptionFragment {
            val fragment = ProductDescriptionFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_IS_DESCRIPTION, isDescription)
            }
            return fragment
        }
    }
}
