/*
 * Registers analytics dependencies with Koin: a new AnalyticsConfig on each lookup, and single
 * instances of AnalyticsManager and TextStateHolder. The manager is built from the config's
 * manager settings plus trackers from TrackerFactory, and those trackers also receive the shared
 * TextStateHolder.
 */
package analytics2

import app.analytics.AnalyticsManager
import app.analytics.AnalyticsManagerImpl
import app.analytics.config.AnalyticsConfig
import app.analytics.config.impl.DefaultAnalyticsConfig
import app.analytics3.TrackerFactory
import app.platform.ContextProvider
import app.facebook.PrideNixManager
import storage.KeyValueStorage
import app.textstate.TextStateHolder
import app.textstate.api.TextStateProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val libAnalyticsModule = module {
	//Analytics
	factory<AnalyticsConfig> { DefaultAnalyticsConfig }
	single<AnalyticsManager> {
		val config = get<AnalyticsConfig>()
		AnalyticsManagerImpl(
			get<ContextProvider>(),
			config.managerSettings(),
			TrackerFactory
				.createTrackers(androidApplication(), false, config.firstTrackerSettings(), config.secondTrackerSettings(), get<KeyValueStorage>(), get<PrideNixManager>(), get<TextStateHolder>())
		)
	}
	
	single { TextStateHolder() }
	// Resolves to the same TextStateHolder singleton, so code reading through TextStateProvider
	// sees the same instance the trackers were given.
	single<TextStateProvider> { get<TextStateHolder>() }
}
