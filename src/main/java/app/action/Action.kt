/*
 * The hierarchy is sealed so that a when over an Action is exhaustive; banner events carry the
 * banner id, popup events a URL, and each group has an Unknown case that keeps the raw input.
 */
package app.action

/** What a web view callback URL asks for, as WebViewCallbacksHandlerImpl parses it. */
sealed class Action {
    /**
     * id is open and overridden in every subclass so that it takes part in each data class's
     * equals and copy.
     */
    sealed class BannerAction(open val id: String) : Action() {
        data class BannerShown(override val id: String) : BannerAction(id)
        data class BannerClose(override val id: String) : BannerAction(id)
        data class OnboardingShown(override val id: String, val step: String) : BannerAction(id)
        data class ProductTap(override val id: String, val productId: String) : BannerAction(id)
        data class Purchase(override val id: String, val productId: String) : BannerAction(id)
        data class UnknownBannerEvent(override val id: String, val eventName: String) : BannerAction(id)
    }

    sealed class PopupAction : Action() {
        data class OpenUrlWithPopup(val url: String, val popup: String) : PopupAction()
        data class UnknownPopupEvent(val uri: String) : PopupAction()
    }

    data object WebViewSigInAction : Action()
    data class WebViewUnknownAction(val uri: String) : Action()
}
