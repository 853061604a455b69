/*
 * Assembles GetCompletionFlowUseCaseImpl from fourteen dependencies fetched from the Koin scope
 * and returns it as GetCompletionFlowUseCase.
 */
package app.chat.di

import app.chat.api.GetCompletionFlowUseCase
import app.chat.usecases.GetCompletionFlowUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments bind each lookup to a parameter name, so reordering the constructor leaves this
 * wiring intact; any unresolvable type makes creation fail.
 */
internal val ChatScreenDefinition: (Scope, ParametersHolder) -> GetCompletionFlowUseCase = { scope: Scope, _: ParametersHolder ->
    GetCompletionFlowUseCaseImpl(
        sharedPreferencesProvider = scope.get(),
        config = scope.get(),
        openAiClient = scope.get(),
        hasSubscriptionUseCase = scope.get(),
        imageUseCase = scope.get(),
        analyticsProcessor = scope.get(),
        chatHistory = scope.get(),
        messageOfferController = scope.get(),
        isFeatureSwitcher = scope.get(),
        imageRepository = scope.get(),
        timeProvider = scope.get(),
        preferenceProvider = scope.get(),
        modelUpdater = scope.get(),
        toggleHandler = scope.get(),
    )
}
