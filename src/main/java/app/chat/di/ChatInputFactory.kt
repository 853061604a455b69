/*
 * Builds a FollowUpViewModelDelegate by resolving its seven collaborators from the Koin scope by
 * parameter type and pins background work to Dispatchers.IO; resolution fails if any of those
 * types has no definition in the scope.
 */
package app.chat.di

import app.chat.delegates.FollowUpViewModelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatInputFactory = { scope: Scope, _: ParametersHolder ->
    FollowUpViewModelDelegate(
        analyticsAdapter = scope.get(),
        botAnswerProcessor = scope.get(),
        flagSetter = scope.get(),
        historyCleaner = scope.get(),
        answerValidator = scope.get(),
        userLoggedInCheck = scope.get(),
        currentTimeProvider = scope.get(),
        backgroundDispatcher = Dispatchers.IO,
    )
}
