/*
 * Exception whose message is a mutable property, also given to Exception.
 */
package solmero

class ParseException(override var message: String) : Exception(message) {
}
