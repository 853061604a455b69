/*
 * productId is a read-only alias of sku. Period pairs a count with a unit, e.g. count 1 with unit
 * YEARS. price is text, while initialPrice and price1MonthBefore are floats.
 */
package billing

/** A Google Play subscription product as the app shows and sells it. */
data class Subscription(
    val sku: String,
    val price: String,
    val period: Period,
    val freeTrialDays: Int?,
    val ownershipState: OwnershipState,
    val priceCurrencyCode: String,
    val initialPrice: Float,
    val price1MonthBefore: Float,
) {
    val productId: String get() = sku

    data class Period(val count: Int, val unit: PeriodUnit)

    enum class PeriodUnit { DAYS, WEEKS, MONTHS, YEARS }

    enum class OwnershipState { OWNED, AVAILABLE }
}
