/*
 * Provides current and epoch-based date-times in the device's time zone.
 */
package app.platform

import java.time.ZonedDateTime

/** Date-times in the device's zone. */
interface Clock {
    fun now(): ZonedDateTime

    fun atEpochMillis(epochMillis: Long): ZonedDateTime
}
