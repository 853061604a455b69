/*
 * Pairs each funnel event with its wire name; ALL_SUBS takes its name from the SUBS_EVENT_NAME
 * constant rather than from a literal.
 */
package app.analytics2

/** Events still sent to Amplitude for users with limited analytics (the purchase funnel). */
enum class KnownEvent(val eventName: String) {
    SHOW_ONBOARDING("show_onboarding"),
    ONBOARDING_SCREEN_SHOW("onboarding_screen_show"),
    SHOW_BANNER("show_banner"),
    SUBSCRIPTION_SHOW("subscription_show"),
    SUBSCRIPTION_TAP_PRODUCT("subscription_tap_product"),
    SUBSCRIPTION_PURCHASE("subscription_purchase"),
    SUBSCRIPTION_CLOSE("subscription_close"),
    PURCHASE_SUCCESS("purchase_success"),
    ALL_SUBS(SUBS_EVENT_NAME),
}
