package app.koin

import org.koin.core.module.Module
import analytics2.libAnalyticsModule
import app.haptic.di.hapticModule
import app.tokens.di.tokenizerModule
import config2.di.remoteConfigModule
import platform.di.storageModule
import di.libDmaModule
import platform.di.libPlatformModule
import app.database.di.databaseModule
import app.billing.di.subscriptionModule
import app.di.network.libNetworkModule
import di.libBillingBackendApiModule
import platform.di.storageModule
import di.libDmaModule
import webapi.di.webApiModule
import app.garnonex.di.featureHistoryModule
import feature.prompts.di.featurePromptsSelectionModule
import renamechat.di.module as renameChatModule

/** Every Koin module that the app builds, loaded by [KoinInitializer] at start. */
val appModules: List<Module> = listOf(
    storageModule,
    libDmaModule,
    libPlatformModule,
    remoteConfigModule,
    libAnalyticsModule,
    hapticModule,
    tokenizerModule,
    databaseModule,
    libNetworkModule,
    webApiModule,
    libBillingBackendApiModule,
    subscriptionModule,
    featureHistoryModule,
    renameChatModule,
    featurePromptsSelectionModule,
)
