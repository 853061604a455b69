package app.koin

import org.koin.core.module.Module
import platform.di.storageModule
import app.database.di.databaseModule

/** Every Koin module that the app builds, loaded by [KoinInitializer] at start. */
val appModules: List<Module> = listOf(
    storageModule,
    databaseModule,
)
