/*
 * Callers test a WebView URI with isAllowedUri and turn it into an Action with parseAction.
 */
package app.webview.callbacks

import android.net.Uri
import app.action.Action

/** Tells the app's callback URLs apart from pages and parses them. */
interface WebViewCallbacksHandler {
    fun isAllowedUri(uri: Uri): Boolean
    fun parseAction(uri: Uri): Action
}
