/*
 * Compile-time constant ids; asList returns them as YEAR, WEEK_TRIAL, WEEK in a new list on each
 * call.
 */
package billing2

/** The Play subscription products the app sells (the ids its paywalls look up). */
object SubscriptionProductIds {
    const val YEAR = "chat.android.sub.1y_40"
    const val WEEK_TRIAL = "chat.android.sub.1w3trial_7"
    const val WEEK = "chat.android.sub.1w_7"

    fun asList(): List<String> = listOf(YEAR, WEEK_TRIAL, WEEK)
}
