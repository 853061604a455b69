// Stand-in for the AppsFlyer SDK's deep-link types (com.appsflyer:af-android-sdk).
package com.appsflyer.deeplink

import org.json.JSONObject

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}

class DeepLinkResult(val status: Status, val deepLink: DeepLink?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

class DeepLink(val clickEvent: JSONObject) {
    val deepLinkValue: String? get() = clickEvent.optString("deep_link_value").ifEmpty { null }
}
