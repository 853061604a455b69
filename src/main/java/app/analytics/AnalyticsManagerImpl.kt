/*
 * Fans events and user properties out to the trackers each one names, starts every tracker on
 * initialize and passes the user id to all of them.
 */
package app.analytics

import android.content.Context
import app.analytics.config.AnalyticsManagerSettings
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam
import app.analytics3.AnalyticsTracker
import app.platform.ContextProvider
import logging.AppLog

class AnalyticsManagerImpl(
    private val contextProvider: ContextProvider,
    private val settings: AnalyticsManagerSettings,
    private val trackers: List<AnalyticsTracker>,
) : AnalyticsManager {

    override fun track(event: AnalyticEvent) {
        if (settings.logEvents) AppLog.d("track: $event")
        // A tracker whose type is absent from event.trackers never sees the event, and an event
        // with no targets reaches none.
        trackers.filter { it.type in event.trackers }.forEach { it.trackEvent(event) }
    }

    override fun track(param: EventParam) {
        trackers.filter { it.type in param.trackers }.forEach { it.setUserProperty(param) }
    }

    override fun initialize(context: Context) {
        // Every tracker is started, whatever targets the events name.
        trackers.forEach { it.start(context) }
    }

    override fun setQonversionId(qonversionId: String) {
        trackers.forEach { it.setQonversionId(qonversionId) }
    }
}
