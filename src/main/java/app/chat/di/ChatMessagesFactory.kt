/*
 * Builds a PromptQuestioningViewModelDelegate from a time provider and a prompt formatter resolved
 * by type in the Koin scope, and passes it no dispatcher.
 */
package app.chat.di

import app.chat.delegates.PromptQuestioningViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatMessagesFactory = { scope: Scope, _: ParametersHolder ->
    PromptQuestioningViewModelDelegate(
        currentTimeProvider = scope.get(),
        promptFormatter = scope.get(),
    )
}
