/*
 * Handles prices with thousands groups before a comma and decimals, and writes results with '.'
 * grouping and ',' decimals.
 */
package app.price.format

object EuPriceFormatter : PriceFormatter {
    const val PATTERN: String = "[0-9]{1,3}(.[0-9]{3})+\\,[0-9]+"

    override fun format(amount: Double, originalPrice: String): String =
        formatWithSeparators(amount, '.', ',')

    override fun extractMatch(price: String): String? = extractMatch(price, Regex(pattern = PATTERN))
    /**
     * Drops every '.' and turns ',' into the decimal point, so 1.234,56 parses as 1234.56.
     */
    override fun parse(price: String): Double? = price.replace(".", "").replace(",", ".").toDoubleOrNull()
}
