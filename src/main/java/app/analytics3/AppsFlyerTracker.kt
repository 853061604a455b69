/*
 * Wraps the AppsFlyer SDK: the SDK is set up when the tracker is built, and its deep links feed
 * the app's starting text and PrideNixManager.
 */
package app.analytics3

import android.app.Application
import android.content.Context
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam
import app.facebook.PrideNixManager
import app.textstate.TextStateHolder
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult

class AppsFlyerTracker(
    private val context: Application,
    isDebug: Boolean,
    private val prideNixManager: PrideNixManager,
    private val appsFlyerDeepLinkProvider: TextStateHolder,
    appsflyerDevKey: String,
) : AnalyticsTracker {
    /**
     * init runs when the tracker is built, so the deep link listener is attached before start() is
     * ever called.
     */
    private val appsFlyer = AppsFlyerLib.getInstance().init(appsflyerDevKey, null, context).apply {
        setDebugLog(isDebug)
        // The deep link's value becomes the text the app opens with; its click data feeds PrideNix.
        subscribeForDeepLink { result ->
            val deepLink = result.deepLink
            // Only a found, non-null link is used; a link without a deepLinkValue still sends its
            // click data to PrideNixManager.
            if (result.status == DeepLinkResult.Status.FOUND && deepLink != null) {
                deepLink.deepLinkValue?.let(appsFlyerDeepLinkProvider::setText)
                prideNixManager.onDeepLinkData(deepLink.clickEvent.toString())
            }
        }
    }

    override val type: AnalyticsTarget
        get() = AnalyticsTarget.APPSFLYER

    override fun start(context: Context) {
        appsFlyer.start(context)
        // PrideNixManager is told only after the SDK has been started.
        prideNixManager.onTrackerInitialized()
    }

    override fun trackEvent(event: AnalyticEvent) {
        // Properties come from the event's APPSFLYER subset, and logging uses the Application
        // given at construction rather than the context passed to start.
        appsFlyer.logEvent(context, event.eventName, event.getPropertiesFor(type))
    }

    /** AppsFlyer keeps no user properties. */
    override fun setUserProperty(userProperty: EventParam) = Unit

    override fun setQonversionId(qonversionId: String) {
        appsFlyer.setCustomerUserId(qonversionId)
    }
}
