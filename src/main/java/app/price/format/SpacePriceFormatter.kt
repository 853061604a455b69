/*
 * Handles prices grouped by spaces or non-breaking spaces, such as 1 234,56; parsing strips both
 * kinds of space and treats ',' as the decimal point.
 */
package app.price.format

object SpacePriceFormatter : PriceFormatter {
    const val PATTERN: String = "[0-9]{1,3}([ \u00A0][0-9]{3})+[.,][0-9]+"
    override fun format(amount: Double, originalPrice: String): String {
        // Output always groups with a non-breaking space and uses ',' as the decimal mark only if
        // the original had one.
        return formatWithSeparators(
            amount,
            NBSP,
            if (!originalPrice.contains(',')) '.' else ',',
        )
    }

    override fun extractMatch(price: String): String? = extractMatch(price, Regex(pattern = PATTERN))
    override fun parse(price: String): Double? = price.replace("[ \u00A0]".toRegex(), "").replace(",", ".").toDoubleOrNull()
}
