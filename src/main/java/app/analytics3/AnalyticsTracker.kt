/*
 * Each SDK wrapper implements this; AnalyticsManagerImpl picks wrappers by type and calls start
 * once for all of them on initialize.
 */
package app.analytics3

import android.content.Context
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam

/** One analytics SDK; [type] is the target events name to reach it. */
interface AnalyticsTracker {
    val type: AnalyticsTarget
    fun trackEvent(event: AnalyticEvent)
    fun setUserProperty(userProperty: EventParam)
    fun setQonversionId(qonversionId: String)

    /** Starts sending once the user consented; the SDKs that start at creation need nothing here. */
    fun start(context: Context) {}
}
