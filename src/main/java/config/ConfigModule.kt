/*
 * Koin module that registers one ConfigManagerImpl as the ConfigProvider singleton, with its
 * analytics manager resolved by get().
 */
package config

import config2.ConfigManagerImpl
import configuration.ConfigProvider
import org.koin.dsl.module

val libConfigModule = module {
    single<ConfigProvider> {
        ConfigManagerImpl(
            analyticsManager = get(),
        )
    }
}
