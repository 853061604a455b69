/*
 * Builds the ChatViewModel from 36 collaborators resolved out of a Koin scope, plus
 * Dispatchers.IO. Ten of those collaborators are view-model delegates, passed in alongside the use
 * cases, the TTS manager and the analytics adapters. Several requested types match the return
 * types of other definitions in this package: ChatConfigAdapter, ChatAnalyticsAdapter,
 * EnabledCheck, ImageProPromptLoader, and the models-compare and images delegates. Where those
 * definitions are the ones registered, building this view model first builds their objects too.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.tts.analytics.TtsAnalyticsAdapter
import app.ratedialog.RateDialogChecker
import app.chat.api.ChatRequestSender
import app.chat.api.AnswerSaver
import app.chat.api.ClearHistoryAction
import app.chat.api.ConfigProvider
import app.chat.api.EnabledCheck
import app.chat.api.FileMessageFactory
import app.chat.api.FlagChecker
import app.chat.api.ImageProPromptLoader
import app.chat.api.BooleanCallback
import app.chat.api.MessageSaver
import app.chat.api.MessageSender
import app.chat.api.ConnectionCheck
import app.chat.api.PromptsLoader
import app.chat.api.SettingsLookup
import app.chat.api.StopAction
import app.chat.api.VoidAction
import app.chat.config.ChatConfigAdapter
import app.chat.delegates.ChatSettingsViewModelDelegate
import app.chat.delegates.FollowUpViewModelDelegate
import app.chat.delegates.Gpt4ViewModelDelegate
import app.chat.delegates.ImagesViewModelDelegate
import app.chat.delegates.InputPayloadViewModelDelegate
import app.chat.delegates.MessageActionsViewModelDelegate
import app.chat.delegates.ModelsCompareViewModelDelegate
import app.chat.delegates.PromptQuestioningViewModelDelegate
import app.chat.delegates.SystemMessageViewModelDelegate
import app.chat.delegates.ToolsViewModelDelegate
import app.chat.api.ModelSelector
import app.markdown.MarkdownParser
import app.tts.TtsManager
import app.feature.chat.ChatViewModel
import time.CurrentTimeProvider
import features.FeatureSwitcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatViewModelDefinition2 : (Scope, ParametersHolder) -> ChatViewModel {

    /**
     * Lookup is by type only, and the constructor's parameter names play no part. For example,
     * isTtsAvailable receives whatever the scope holds for EnabledCheck, and ChatUseCaseDefinition
     * returns an IsTtsAvailableUseCaseImpl for that type. The ParametersHolder is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatViewModel {
        // savedStateHandle is the only argument whose type is inferred from the constructor, so
        // the scope must be able to supply that parameter's type. Arguments are evaluated in the
        // written order. A missing definition therefore throws at the first failing get, and later
        // collaborators, including the delegates, are never resolved. ioDispatcher is fixed to
        // Dispatchers.IO, so it cannot be replaced through the scope.
        return ChatViewModel(
            savedStateHandle = scope.get(),
            analyticsAdapter = scope.get<ChatAnalyticsAdapter>(),
            chatConfig = scope.get<ChatConfigAdapter>(),
            sendChatRequestUseCase = scope.get<ChatRequestSender>(),
            selectModelUseCase = scope.get<ModelSelector>(),
            checkShouldShowUserRate = scope.get<RateDialogChecker>(),
            clearHistoryUseCase = scope.get<ClearHistoryAction>(),
            isProductionUseCase = scope.get<SettingsLookup>(),
            saveAndGetAnsUseCase = scope.get<MessageSaver>(),
            saveMsgUseCase = scope.get<MessageSender>(),
            saveAnsUseCase = scope.get<AnswerSaver>(),
            configRepository = scope.get<ConfigProvider>(),
            fileMessageFactory = scope.get<FileMessageFactory>(),
            isTtsAvailable = scope.get<EnabledCheck>(),
            getImageGenProFlagValue = scope.get<FlagChecker>(),
            promptProvider = scope.get<PromptsLoader>(),
            imageProAvailableProvider = scope.get<ImageProPromptLoader>(),
            hasInternetConnection = scope.get<ConnectionCheck>(),
            isSummariesAvailable = scope.get<BooleanCallback>(),
            autoDetectModels = scope.get<VoidAction>(),
            stopCurrentRequestUseCase = scope.get<StopAction>(),
            markdownParser = scope.get<MarkdownParser>(),
            ioDispatcher = Dispatchers.IO,
            currentTimeProvider = scope.get<CurrentTimeProvider>(),
            featureSwitcher = scope.get<FeatureSwitcher>(),
            followUpDelegate = scope.get<FollowUpViewModelDelegate>(),
            modelsCompareDelegate = scope.get<ModelsCompareViewModelDelegate>(),
            imagesDelegate = scope.get<ImagesViewModelDelegate>(),
            messageActionsDelegate = scope.get<MessageActionsViewModelDelegate>(),
            gpt4Delegate = scope.get<Gpt4ViewModelDelegate>(),
            sysMsgDelegate = scope.get<SystemMessageViewModelDelegate>(),
            chatSettingsDelegate = scope.get<ChatSettingsViewModelDelegate>(),
            promptQuestioningDelegate = scope.get<PromptQuestioningViewModelDelegate>(),
            toolsDelegate = scope.get<ToolsViewModelDelegate>(),
            inputPayloadDelegate = scope.get<InputPayloadViewModelDelegate>(),
            ttsManager = scope.get<TtsManager>(),
            ttsAnalyticsManager = scope.get<TtsAnalyticsAdapter>(),
        )
    }
}
