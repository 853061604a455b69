package app.koin

import org.koin.core.module.Module
import analytics2.libAnalyticsModule
import app.haptic.di.hapticModule
import app.tokens.di.tokenizerModule
import config2.di.remoteConfigModule
import platform.di.storageModule
import di.libDmaModule
import app.database.di.databaseModule
import app.di.network.libNetworkModule
import di.libBillingBackendApiModule
import platform.di.storageModule
import di.libDmaModule
import webapi.di.webApiModule
import app.language.di.languageModule
import app.deepseek.di.featureDeepSeekModule
import pinnedmessages.di.featurePinnedMessagesModule

/** Every Koin module that the app builds, loaded by [KoinInitializer] at start. */
val appModules: List<Module> = listOf(
    storageModule,
    libDmaModule,
    remoteConfigModule,
    libAnalyticsModule,
    hapticModule,
    tokenizerModule,
    databaseModule,
    libNetworkModule,
    webApiModule,
    libBillingBackendApiModule,
    languageModule,
    featureDeepSeekModule,
    featurePinnedMessagesModule,
)
