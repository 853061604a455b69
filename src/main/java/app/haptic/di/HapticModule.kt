/*
 * Provides the chat haptic helper as one shared instance, given the IO and Main dispatchers.
 */
package app.haptic.di

import app.haptic.ChatHapticHelperImpl
import haptic.HapticHelper
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

val hapticModule = module {
    single<HapticHelper> { ChatHapticHelperImpl(get(), Dispatchers.IO, Dispatchers.Main) }
}
