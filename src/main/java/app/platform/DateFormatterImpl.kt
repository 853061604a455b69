/*
 * Builds a new SimpleDateFormat on each call with a fixed US locale, so output ignores the device
 * language.
 */
package app.platform

import java.text.SimpleDateFormat
import java.util.Locale

internal object DateFormatterImpl : DateFormatProvider {

    override fun createDateFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US)
}
