/*
 * Binding for the HTML banner screen. bind looks up the web view and three debug views by id,
 * while the public constructor takes them ready-made.
 */
package com.cyridex.feature_html_webview.databinding

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import feature.R

/** The HTML banner screen: the web view and its debug overlay. */
class FragmentHtmlWebviewBinding(
    private val rootView: View,
    val webView: WebView,
    val debugOutput: View,
    val secondText: TextView,
    val bannerIdTextView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws if any of the four ids is missing from the root.
         */
        @JvmStatic
        fun bind(root: View) = FragmentHtmlWebviewBinding(
            root,
            root.requireViewById(R.id.webView),
            root.requireViewById(R.id.debugOutput),
            root.requireViewById(R.id.secondText),
            root.requireViewById(R.id.bannerIdTextView),
        )
    }
}
