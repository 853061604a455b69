/*
 * The two track overloads do the real work and every alias below delegates to them, so an
 * implementation only overrides track, initialize and setQonversionId.
 */
package app.analytics

import android.content.Context
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam

/** Sends events and user properties to the trackers each one names; the other names are aliases callers use. */
interface AnalyticsManager {
    fun track(event: AnalyticEvent)
    fun track(param: EventParam)
    fun initialize(context: Context)
    fun setQonversionId(qonversionId: String)

    fun trackEvent(event: AnalyticEvent) = track(event)
    fun trackEvent(param: EventParam) = track(param)
    fun logEvent(event: AnalyticEvent) = track(event)
    fun trackParam(param: EventParam) = track(param)
    /**
     * User properties, like events, go through track(param).
     */
    fun setUserProperty(param: EventParam) = track(param)
}
