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
import app.di.network.libNetworkModule
import app.di.network.libOpenAiModule
import ga.nativeLibModule
import pridenix.di.PrideNixQualifiers
import youtube.di.youtubeModule
import di.libBillingBackendApiModule
import webapi.di.webApiModule
import app.talmenex.di.featureTalmeNexModule
import com.cyridex.lib_office_reader.di.libOfficeReaderModule
import ebook.reader.di.ebookReaderModule
import app.syrorio.di.SyroRioModule
import app.lanlavex.di.featureLanlaVexModule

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
    nativeLibModule,
    libOpenAiModule,
    PrideNixQualifiers.qualifier,
    youtubeModule,
    featureTalmeNexModule,
    libOfficeReaderModule,
    ebookReaderModule,
    SyroRioModule.module,
    featureLanlaVexModule,
)
