package app.koin

import org.koin.core.module.Module
import app.di.network.libNetworkModule
import di.libBillingBackendApiModule
import platform.di.storageModule
import webapi.di.webApiModule

/** Every Koin module that the app builds, loaded by [KoinInitializer] at start. */
val appModules: List<Module> = listOf(
    storageModule,
    libNetworkModule,
    webApiModule,
    libBillingBackendApiModule,
)
