/*
 * Shared formatting and matching helpers for the price formatters, plus a routine that finds a
 * price in text, divides it by RATE_DIVISOR, rounds it to two decimals and writes it back in the
 * style it was found in. The formatters are tried in a fixed order, and the first whose pattern
 * matches decides the result.
 */
package app.price.format

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToLong

const val RATE_DIVISOR: Int = 52
const val DOT = "."
const val COMMA = ","
const val NBSP = '\u00A0'

fun formatWithSymbols(
    amount: Double,
    groupingSeparator: Char,
    decimalSeparator: Char,
): String {
    // The pattern always prints two decimals and groups digits by three. US symbols with only the
    // two separators overridden keep the output independent of the device locale.
    val formatter = DecimalFormat(
        /* pattern = */ "#,###.00",
        /* symbols = */
        DecimalFormatSymbols(Locale.US)
            .also {
                it.groupingSeparator = groupingSeparator
                it.decimalSeparator = decimalSeparator
            },
    )
    return formatter.format(amount)
}

fun formatNumber(amount: Double, digits: Int = 2, grouping: Boolean = false): String {
    // Locale.US gives ',' grouping and '.' decimals; trailing fraction zeros are dropped, so 20.0
    // prints as 20.
    return NumberFormat
        .getNumberInstance(Locale.US)
        .also {
            it.isGroupingUsed = grouping
            it.maximumFractionDigits = digits
        }
        .format(amount)
}

fun formatWithSeparators(
    amount: Double,
    groupingSeparator: Char,
    decimalSeparator: Char,
): String =
    formatWithSymbols(amount, groupingSeparator, decimalSeparator)

fun formatDecimal(
    amount: Double,
    digits: Int,
    grouping: Boolean,
): String = formatNumber(amount, digits, grouping)

fun extractMatch(price: String, regex: Regex): String? =
    findFirstMatch(price, regex)

fun findFirstMatch(
    price: String,
    regex: Regex,
): String? =
    regex
        .find(price)
        ?.value

/**
 * Finds the first price in the text, divides it by [RATE_DIVISOR] and puts the result in its place
 * @return The text with the price replaced, or null if no price could be found or parsed
 */
fun reformatPriceInText(text: String): String? {
    // Order matters: the plain pattern would match just 1,040 out of 1,040.00, so the grouped
    // patterns run first.
    val formatters: List<PriceFormatter> = listOf<PriceFormatter>(
        SpacePriceFormatter,
        UsPriceFormatter,
        EuPriceFormatter,
        PlainPriceFormatter,
    )

    formatters.forEach { formatter: PriceFormatter ->
        val match: String? = formatter.extractMatch(text)

        if (match != null) {
            // A match that fails to parse ends the search with null; later formatters are not
            // tried.
            val originalPrice: Double = formatter.parse(match)
                ?: return null

            // Example: 1,040.00 parses to 1040.0, divided by 52 is 20.0, times 100 rounds to 2000,
            // giving 20.0, which UsPriceFormatter writes as 20.00.
            val modifiedPrice: Double = (originalPrice / RATE_DIVISOR * 100)
                .roundToLong() / 100.0

            // replace swaps every occurrence of the matched text, not only the first.
            return text.replace(
                oldValue = match,
                newValue = formatter.format(modifiedPrice, match),
            )
        }
    }

    return null
}
