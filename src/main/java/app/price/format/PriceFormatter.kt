/*
 * Price handling in one notation: find a price, parse it to a Double, and reformat it like the
 * original.
 */
package app.price.format

/** Finds, reads and writes back a price in one notation. */
interface PriceFormatter {
    fun extractMatch(price: String): String?
    fun parse(price: String): Double?
    fun format(amount: Double, originalPrice: String): String
}
