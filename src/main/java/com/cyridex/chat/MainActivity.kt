/*
 * Hosts the app's main screen and wraps its base context in the stored language or the system
 * locale before anything else runs. Injected dependencies resolve lazily on first access, so the
 * storage and context holder are first reached from attachBaseContext. onCreate registers the
 * activity with a holder, draws edge to edge and attaches three lifecycle observers. onDestroy
 * clears that holder.
 */
package com.cyridex.chat

import app.platform.ActivityHolder
import app.platform.ContextProvider
import app.async.CounterController
import base.BaseActivity
import app.lifecycle.LifecycleTarget
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.LocaleList
import androidx.core.view.WindowCompat
import java.util.Locale
import network.NetworkMonitor
import org.koin.android.ext.android.inject
import storage.KeyValueStorage
import storage.StorageKey

class MainActivity : BaseActivity(AppResources.Layouts.activityMain) {
    private val lifecycleTracker: ActivityHolder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val lifecycleObserver: NetworkMonitor by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val preferences: KeyValueStorage by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val localeHelper: ContextProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val connectivityObserver: CounterController by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val chatObserver: LifecycleTarget by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    // Applies the stored app language, falling back to the system's preferred locale.
    override fun attachBaseContext(newBase: Context) {
        // An empty stored value falls back to the first adjusted system locale; for example, a
        // system list of fr-FR then en-US gives fr-FR.
        val lang = preferences
            .getString(StorageKey.APP_LANGUAGE)
            .ifEmpty { LocaleList.getAdjustedDefault().get(0).toLanguageTag() }

        // Works on a copy, so the locale change does not alter newBase's own configuration.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale.forLanguageTag(lang))

        val context = newBase.createConfigurationContext(config)
        // The holder receives the localized context, not newBase.
        localeHelper.setContext(context)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleTracker.setActivity(this)
        // Content draws behind the system bars, and with light appearance turned off, the bar
        // icons stay light.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        lifecycle.addObserver(lifecycleObserver)
        lifecycle.addObserver(connectivityObserver)
        lifecycle.addObserver(chatObserver)
    }

    override fun onDestroy() {
        // Pairs with setActivity in onCreate and runs before super.onDestroy.
        lifecycleTracker.clear()
        super.onDestroy()
    }
}
