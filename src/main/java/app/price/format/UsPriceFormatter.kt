/*
 * Handles comma-grouped prices with a dot before the decimals; parsing strips the commas, so
 * 1,234.56 parses as 1234.56.
 */
package app.price.format

object UsPriceFormatter : PriceFormatter {
    const val PATTERN: String = "[0-9]{1,3}(,[0-9]{3})+\\.[0-9]+"
    override fun format(amount: Double, originalPrice: String): String =
        formatWithSeparators(amount, ',', '.')

    override fun extractMatch(price: String): String? = extractMatch(price, Regex(pattern = PATTERN))
    override fun parse(price: String): Double? = price.replace(",", "").toDoubleOrNull()
}
