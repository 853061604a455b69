/*
 * Maps event fields to AppsFlyer's af_ parameter keys for revenue reporting.
 */
package app.analytics3

object EventProperties {
    enum class EventProperty(val key: String) {
        PRODUCT_ID("af_content_id"),
        PRICE("af_revenue"),
        CURRENCY("af_currency"),
        TYPE("af_content_type"),
    }
}
