/*
 * A key-value pair with its deduplicated targets, defaulting to FIREBASE and AMPLITUDE.
 */
package app.analytics2

import app.analytics3.AnalyticsTarget

class EventParam(
    val key: String,
    val value: String,
    vararg trackers: AnalyticsTarget = arrayOf(AnalyticsTarget.FIREBASE, AnalyticsTarget.AMPLITUDE)
) {
    val trackers = trackers.toSet()
}
