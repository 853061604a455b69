@file:JvmName("AppModule")

package app.di

import modules.Module
import moduledsl.module

val appModule: Module = module(createdAtStart = false) {
}
