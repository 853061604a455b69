/*
 * Recognizes web view callback URIs and turns them into Action values. isAllowedUri accepts a URI
 * by scheme or host; parseAction picks a branch by substring match on the whole URI string, and
 * the statistic and open branches read query parameters into banner or popup actions. Missing
 * parameters become empty strings, and unmatched input ends in the unknown variants.
 */
package app.webview.callbacks

import android.net.Uri
import app.action.Action

/**
 * Класс для обработки коллбеков с вебвью
 * Позвоялет определить, является ли коллбек нашим, разобрать его и определить действие
 */
class WebViewCallbacksHandlerImpl : WebViewCallbacksHandler {

    override fun isAllowedUri(uri: Uri): Boolean {
        val schemeOrEmpty = uri.scheme ?: ""
        val hostOrEmpty = uri.host ?: ""
        return (schemeOrEmpty.isNotEmpty()
            && allowedSchemesAndHosts.any { it.equals("$schemeOrEmpty://", ignoreCase = true) })
            || (hostOrEmpty.isNotEmpty()
            && allowedSchemesAndHosts.any { it.equals(hostOrEmpty, ignoreCase = true) })
    }

    override fun parseAction(uri: Uri): Action {
        val stringUri = uri.toString()
        return when {
            // Order settles overlaps: text containing both "statistic" and "open", anywhere
            // including the query, goes to the statistic branch.
            stringUri.contains(statisticAction) -> parseStatisticAction(uri)
            stringUri.contains(openAction) -> parseOpenAction(uri)
            stringUri.contains(signInAction) -> Action.WebViewSigInAction
            else -> Action.WebViewUnknownAction(stringUri)
        }
    }

    fun parseOpenAction(uri: Uri): Action.PopupAction {
        val pathValue = uri.getQueryParameter(pathParam) ?: ""

        return if (pathValue.isNotEmpty()) {
            val uri = Uri.parse(pathValue)
            Action.PopupAction.OpenUrlWithPopup(
                url = pathValue,
                popup = uri.getQueryParameter(popupParam) ?: ""
            )
        } else {
            // Here uri is the parameter again, so the event carries the full callback string.
            Action.PopupAction.UnknownPopupEvent(uri.toString())
        }
    }

    fun parseStatisticAction(uri: Uri): Action.BannerAction {
        val event = uri.getQueryParameter(amplitudeEventNameParam) ?: ""

        // Banner and subscription show or close events map to the same variants; e.g.
        // amplitude_event_name=subscription_show&banner_id=7 gives BannerShown(id = "7").
        return when (event) {
            bannerShowEvent,
            subscriptionShowEvent -> {
                val id = uri.getQueryParameter(bannerIdParam) ?: ""
                Action.BannerAction.BannerShown(
                    id = id
                )
            }

            bannerCloseEvent,
            subscriptionCloseEvent -> {
                val id = uri.getQueryParameter(bannerIdParam) ?: ""
                Action.BannerAction.BannerClose(
                    id = id
                )
            }

            onboardingScreenShowEvent -> {
                val step = uri.getQueryParameter(stepParam) ?: ""
                val id = uri.getQueryParameter(bannerIdParam) ?: ""

                Action.BannerAction.OnboardingShown(
                    id = id,
                    step = step
                )
            }

            subscriptionTapProductEvent -> {
                val id = uri.getQueryParameter(bannerIdParam) ?: ""
                val productId = uri.getQueryParameter(productIdParam) ?: ""
                Action.BannerAction.ProductTap(
                    id = id,
                    productId = productId
                )
            }

            subscriptionPurchaseEvent -> {
                val id = uri.getQueryParameter(bannerIdParam) ?: ""
                val productId = uri.getQueryParameter(productIdParam) ?: ""
                Action.BannerAction.Purchase(
                    id = id,
                    productId = productId
                )
            }

            else -> {
                // An absent event name arrives here as an empty eventName.
                val id = uri.getQueryParameter(bannerIdParam) ?: ""
                Action.BannerAction.UnknownBannerEvent(
                    id = id,
                    eventName = event
                )
            }
        }
    }

    companion object {
        const val statisticAction = "statistic"
        const val openAction = "open"
        const val signInAction = "sign_in"
        const val pathParam = "path"
        const val popupParam = "popup"
        const val amplitudeEventNameParam = "amplitude_event_name"
        const val bannerShowEvent = "banner_show"
        const val bannerCloseEvent = "banner_close"
        const val subscriptionShowEvent = "subscription_show"
        const val subscriptionCloseEvent = "subscription_close"
        const val onboardingScreenShowEvent = "onboarding_screen_show"
        const val subscriptionPurchaseEvent = "subscription_purchase"
        const val subscriptionTapProductEvent = "subscription_tap_product"
        const val bannerIdParam = "banner_id"
        const val productIdParam = "product_id"
        const val stepParam = "step"
        @JvmField
        val allowedSchemesAndHosts = listOf(
            "callquietly://",
            "callback.io",
            "callquietly.io",
        )
    }
}
