/*
 * Builds a subscription purchase event addressed to APPSFLYER alone.
 */
package app.analytics2

import app.analytics3.AnalyticsTarget
import app.analytics3.EventProperties.EventProperty

const val SUBS_EVENT_NAME = "all_subs"
private const val SUBS_TYPE = "SUBS"

internal fun createSubscriptionEvent(productId: String, price: Float, currency: String): AnalyticEvent =
    AnalyticEvent(
        SUBS_EVENT_NAME,
        AnalyticsTarget.APPSFLYER
    )
        .apply {
            addProperty(EventProperty.PRODUCT_ID.key, productId)
            // No targets are passed, so each property inherits APPSFLYER; the price goes out as
            // Float text, e.g. 4.99f gives "4.99".
            addProperty(EventProperty.PRICE.key, price.toString())
            addProperty(EventProperty.CURRENCY.key, currency)
            addProperty(EventProperty.TYPE.key, SUBS_TYPE)
        }
