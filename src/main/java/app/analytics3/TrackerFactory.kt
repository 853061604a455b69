/*
 * Builds the fixed list of Amplitude, Firebase and AppsFlyer trackers, in that order, from one set
 * of app settings. The key-value storage goes only to Amplitude for its limited-analytics check,
 * the PrideNix manager and deep-link holder go only to AppsFlyer, and Firebase gets the
 * application context.
 */
package app.analytics3

import android.app.Application
import app.facebook.PrideNixManager
import app.textstate.TextStateHolder
import storage.KeyValueStorage

object TrackerFactory {

    fun createTrackers(
        app: Application,
        debug: Boolean,
        amplitudeToken: String,
        appsflyerKey: String,
        keyValueStorage: KeyValueStorage,
        prideNixManager: PrideNixManager,
        appsflyerDeepLinkProvider: TextStateHolder,
    ): List<AnalyticsTracker> {
        return listOf(
            AmplitudeTracker(
                application = app,
                debug = debug,
                key = amplitudeToken,
                keyValueStorage = keyValueStorage,
            ),

            FirebaseTracker(
                context = app.applicationContext,
            ),

            AppsFlyerTracker(
                context = app,
                isDebug = debug,
                prideNixManager = prideNixManager,
                appsFlyerDeepLinkProvider = appsflyerDeepLinkProvider,
                appsflyerDevKey = appsflyerKey,
            ),
        )
    }
}
