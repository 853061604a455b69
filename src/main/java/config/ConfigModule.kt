package config

import config2.ConfigManager
import configuration.ConfigProvider
import org.koin.dsl.module

/**
 * One shared ConfigManager serves every ConfigProvider request, taking its AnalyticsManager from
 * Koin.
 */
val libConfigModule = module {
    single<ConfigProvider> {
        ConfigManager(
            analyticsManager = get(),
        )
    }
}
