/*
 * Defines an empty Koin module, seen from Java as class AppModule.
 */
@file:JvmName("AppModule")

package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Since createdAtStart is false, singletons added here are built on first request.
 */
val appModule: Module = module(createdAtStart = false) {
}
