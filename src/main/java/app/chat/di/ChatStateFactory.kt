/*
 * Builds a ChatSettingsViewModelDelegate by resolving all six collaborators, including the
 * analytics adapter, settings saver and feature switcher, from the Koin scope by constructor
 * parameter type, and passes it no dispatcher.
 */
package app.chat.di

import app.chat.delegates.ChatSettingsViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatStateFactory = { scope: Scope, _: ParametersHolder ->
    ChatSettingsViewModelDelegate(
        analyticsAdapter = scope.get(),
        chatSettingsSaver = scope.get(),
        systemPromptBuilder = scope.get(),
        webSearchSettingSwitcher = scope.get(),
        featureSwitcher = scope.get(),
        currentTimeProvider = scope.get(),
    )
}
