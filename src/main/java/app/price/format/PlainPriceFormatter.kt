package app.price.format

object PlainPriceFormatter : PriceFormatter {
    /**
     * A fraction part is required, so a bare integer like "100" never matches.
     */
    const val PATTERN: String = "[0-9]{1,13}([.,][0-9]+)"

    override fun parse(price: String): Double? = price.replace(",", ".").toDoubleOrNull()
    override fun extractMatch(price: String): String? = extractMatch(price, Regex(pattern = PATTERN))
    override fun format(amount: Double, originalPrice: String): String {
        // Rounds to at most two digits, so 1.5 prints as "1.5", not "1.50".
        return formatDecimal(amount, digits = 2, grouping = true) // TODO check how it looks and if it's even possible to set a custom locale here.
            .let {
                // Copies the decimal mark of the matched price, turning US grouping commas into
                // dots too.
                if (originalPrice.contains(",")) {
                    it.replace(".", ",")
                } else {
                    it.replace(",", ".")
                }
            }
    }
}
