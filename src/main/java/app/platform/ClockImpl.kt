/*
 * Supplies the current time and epoch-based times as ZonedDateTime, both in the device's default
 * time zone.
 */
package app.platform

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

internal class ClockImpl : Clock {
    override fun now(): ZonedDateTime = ZonedDateTime.now()

    override fun atEpochMillis(epochMillis: Long): ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
}
