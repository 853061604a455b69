/*
 * Assembles an ImagesViewModelDelegate from the chat analytics adapter, the image fetch and
 * generation use cases, the message updater, the generation-count use case and the time provider,
 * all resolved from a Koin scope. The ParametersHolder is ignored, so each collaborator comes from
 * its type alone.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.delegates.ImagesViewModelDelegate
import app.chat.api.MessageUpdater
import app.chat.usecases.GenerateImageUseCase
import app.chat.usecases.GetImageUseCase
import app.chat.usecases.IncreaseImageGenerationCountUseCase
import time.CurrentTimeProvider
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatSettingsDefinition : (Scope, ParametersHolder) -> ImagesViewModelDelegate {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ImagesViewModelDelegate {
        // The dispatcher is passed in as Dispatchers.IO rather than looked up, so no scope
        // definition can change where this delegate's IO work runs.
        return ImagesViewModelDelegate(
            analyticsAdapter = scope.get<ChatAnalyticsAdapter>(),
            getImageUseCase = scope.get<GetImageUseCase>(),
            messageUpdater = scope.get<MessageUpdater>(),
            increaseImageGenerationCountUseCase = scope.get<IncreaseImageGenerationCountUseCase>(),
            generateImageUseCase = scope.get<GenerateImageUseCase>(),
            ioDispatcher = Dispatchers.IO,
            currentTimeProvider = scope.get<CurrentTimeProvider>(),
        )
    }
}
