/*
 * Gathers the fourteen collaborators of GetCompletionFlowUseCaseImpl from a Koin scope and hands
 * them over as named arguments, the widest set of dependencies among these factories. Its type
 * matches Koin's Scope.(ParametersHolder) -> T definition, so it can be passed as one. Every get
 * runs on each invoke, so creating this use case needs all fourteen types to be resolvable in the
 * scope.
 */
package com.cyridex.feature_chat.di

import analytics.AnalyticsAdapter
import chatdata.ChatRepository
import chatdomain.ChatMessageRepository
import chatdomain.ChatSessionRepository
import chatdomain.ChatSettingsProvider
import chatdomain.GetCompletionFlowUseCase
import com.cyridex.feature_chat.domain.usecases.impl.GetCompletionFlowUseCaseImpl
import com.cyridex.lib_open_ai.client.OpenAiClient
import completionconfig.CompletionConfigRepository
import files.FileRepository
import images.ImageRepository
import localization.LocalizationStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage
import subscription.SubscriptionRepository
import subscriptioncheck.CheckHasSubscriptionUseCase
import userprofile.UserProfileRepository

class GetCompletionFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetCompletionFlowUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCompletionFlowUseCase {
        return GetCompletionFlowUseCaseImpl(
            subscriptionRepository = scope.get<SubscriptionRepository>(),
            preferencesStorage = scope.get<PreferencesStorage>(),
            openAiClient = scope.get<OpenAiClient>(),
            checkHasSubscriptionUseCase = scope.get<CheckHasSubscriptionUseCase>(),
            completionConfigRepository = scope.get<CompletionConfigRepository>(),
            analyticsAdapter = scope.get<AnalyticsAdapter>(),
            chatSessionRepository = scope.get<ChatSessionRepository>(),
            imageRepository = scope.get<ImageRepository>(),
            localizationStorage = scope.get<LocalizationStorage>(),
            fileRepository = scope.get<FileRepository>(),
            chatRepository = scope.get<ChatRepository>(),
            userProfileRepository = scope.get<UserProfileRepository>(),
            chatSettingsProvider = scope.get<ChatSettingsProvider>(),
            chatMessageRepository = scope.get<ChatMessageRepository>(),
        )
    }

    companion object {
        /**
         * Has no fields, so one shared instance suffices.
         */
        val INSTANCE = GetCompletionFlowUseCaseFactory()
    }
}
