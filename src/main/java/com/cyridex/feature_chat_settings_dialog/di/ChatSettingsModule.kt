/*
 * Registers the chat settings view model with Koin, which resolves its first three arguments from
 * the graph and hands it the IO dispatcher.
 */
package com.cyridex.feature_chat_settings_dialog.di

import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The chat settings screen: length, tone and model picked for a chat. */
val chatSettingsModule = module {
    viewModel { ChatSettingsViewModel(get(), get(), get(), Dispatchers.IO) }
}
