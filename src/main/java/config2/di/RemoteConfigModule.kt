/*
 * Registers remote config in Koin. ConfigManager and FeatureSwitcher are singletons, so every
 * consumer shares one instance. The adapters are factories: each injection builds a new adapter,
 * with its constructor argument resolved through get().
 */
package config2.di

import app.config.limits.FileTokenLimiter
import app.freetier.FreeTierFlags
import app.lanlavex.config.YoutubeConfigAdapter
import app.limits.ChatConfigAdapter
import config.ConfigAdapter
import config2.ConfigManager
import config2.ConfigManagerImpl
import features.FeatureCheckerImpl
import features.FeatureSwitcher
import org.koin.dsl.module
import review.config.ReviewThresholdProvider
import talmenex.config.TalmeNexConfigAdapter

/** Remote config, the feature flags on it, and the adapters that read it. */
val remoteConfigModule = module {
    // Bound to the ConfigManager interface, so consumers that ask for ConfigManager receive this
    // single ConfigManagerImpl.
    single<ConfigManager> { ConfigManagerImpl(get()) }
    single<FeatureSwitcher> { FeatureCheckerImpl(get()) }
    factory { FreeTierFlags(get()) }
    factory { ChatConfigAdapter(get()) }
    factory { FileTokenLimiter(get()) }
    factory { TalmeNexConfigAdapter(get()) }
    factory { YoutubeConfigAdapter(get()) }
    factory { ConfigAdapter(get()) }
    factory { ReviewThresholdProvider(get()) }
}
