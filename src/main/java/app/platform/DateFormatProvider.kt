/*
 * Returns a SimpleDateFormat for the requested pattern string.
 */
package app.platform

import java.text.SimpleDateFormat

/** Date formats with a fixed locale. */
interface DateFormatProvider {
    fun createDateFormat(pattern: String): SimpleDateFormat
}
