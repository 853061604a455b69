/*
 * Passes each string that page script sends to onInjectData on to the callback, on the WebView's
 * bridge thread rather than the main thread.
 */
package app.webview

import android.webkit.JavascriptInterface

class WebViewDataBridge(private val onWebViewInjectData: (String) -> Unit) {

    companion object {
        const val INTERFACE_NAME = "WebViewDataInterface"
    }

    @JavascriptInterface
    fun onInjectData(data: String) {
        onWebViewInjectData.invoke(data)
    }
}
