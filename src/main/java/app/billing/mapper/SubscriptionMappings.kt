/*
 * Maps Google Play Billing product details into the app's Subscription model and builds the
 * parameters used to query products and start a purchase. Results of a query built with
 * buildProductParams go through toSubscription, which uses parsePeriod, convertHebrewDigits and
 * the micros factor. The chosen ProductDetails then goes through buildOfferParams for the billing
 * flow.
 */
package app.billing.mapper

import billing.Subscription
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import java.text.NumberFormat
import java.util.Currency

/**
 * Each letter in the alef-to-yod range becomes the digit string from the map, or is dropped if it
 * has no entry. Other characters pass through unchanged.
 */
private fun convertHebrewDigits(text: String): String {
    val hebrewToDigit = mapOf(
        "א" to "1",
        "ב" to "2",
        "ג" to "3",
        "ד" to "4",
        "ה" to "5",
        "ו" to "6",
        "ז" to "7",
        "ח" to "8",
        "ט" to "9",
        "י" to "10"
    )

    return text.replace(Regex("[א-י]")) {
        hebrewToDigit[it.value] ?: ""
    }
}

/**
 * Parses a period string into a Period object.
 *
 * The period string follows the format:
 * P{count}{unit}
 * where:
 * - P is the prefix
 * - {count} is a single digit representing the number of units
 * - {unit} is a single character representing the time unit (D/W/M/Y)
 *
 * Expects a 3-character string (e.g., "P1M", "P2W", "P3D", "P1Y")
 *
 * @return [Subscription.Period] object representing the parsed period, or null if the format is invalid
 */
private fun parsePeriod(period: String): Subscription.Period? { return try {
    // Only indexes 1 and 2 are read, so "P2W" gives 2 weeks but "P12M" gives null because '2' is
    // not a unit. Shorter strings throw and reach the catch. The return null inside the when exits
    // parsePeriod itself.
    Subscription.Period(
        period[1].toString().toInt(),
        when (period[2]) {
            'D' -> Subscription.PeriodUnit.DAYS
            'W' -> Subscription.PeriodUnit.WEEKS
            'M' -> Subscription.PeriodUnit.MONTHS
            'Y' -> Subscription.PeriodUnit.YEARS
            else -> null
        } ?: return null
    )
} catch (e: Exception) {
    null
} }

fun String.buildProductParams(productType: String): QueryProductDetailsParams.Product {
    return QueryProductDetailsParams.Product.newBuilder()
        .setProductId(this)
        .setProductType(productType)
        .build()
}

/**
 * The token always comes from the first subscription offer, and becomes an empty string when there
 * are no offers.
 */
fun ProductDetails.buildOfferParams(): BillingFlowParams.ProductDetailsParams {
    return BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(this)
        .setOfferToken(
            this
                .subscriptionOfferDetails
                ?.firstOrNull()
                ?.offerToken
                .orEmpty()
        )
        .build()
}

fun ProductDetails.toSubscription(state: Subscription.OwnershipState): Subscription? {
    // Returns null for non-subscription products or when the first offer, its phase list, a paid
    // phase or a parsable period is missing.
    if (this.productType != "subs") return null

    val subscriptionOffer = subscriptionOfferDetails?.firstOrNull() ?: return null

    val paymentPhases = subscriptionOffer
        .pricingPhases
        ?.pricingPhaseList ?: return null

    // The first free phase counts as the trial and the first paid phase as the recurring price.
    val trialPaymentPhase = paymentPhases.find { it.priceAmountMicros == 0L }
    val recurringPaymentPhase = paymentPhases.find { it.priceAmountMicros > 0L } ?: return null


    val paymentPeriod = parsePeriod(recurringPaymentPhase.billingPeriod) ?: return null

    // A "P1W" trial yields null here, because only trials given in days are kept.
    val trialDays = trialPaymentPhase
        ?.billingPeriod
        ?.let(::parsePeriod)
        ?.takeIf { it.unit == Subscription.PeriodUnit.DAYS }
        ?.count

    // For example, 4_990_000 micros becomes 4.99f.
    val itemPriceFloat = recurringPaymentPhase
        .priceAmountMicros
        .div(billingCurrencyMicrosFactor)
        .toFloat()

    return Subscription(
        sku = productId,
        price = convertHebrewDigits(
            recurringPaymentPhase.formattedPrice
        ),
        period = paymentPeriod,
        freeTrialDays = trialDays,
        ownershipState = state,
        priceCurrencyCode = recurringPaymentPhase.priceCurrencyCode,
        initialPrice = itemPriceFloat,
        price1MonthBefore = itemPriceFloat,
    )
}

/**
 * Formats initialPrice / 52 in the default locale, in the subscription's currency, with at most
 * two decimals, so 52.0 USD shows as $1.00 in a US locale. An unknown currency code makes
 * Currency.getInstance throw.
 */
fun Subscription.formatMonthlyPrice(): String {
    return NumberFormat.getCurrencyInstance().apply {
        maximumFractionDigits = 2
        currency = Currency.getInstance(priceCurrencyCode)
    }.format(
        initialPrice / 52 // Weekly payment
    )
}

private const val billingCurrencyMicrosFactor = 1_000_000.0
