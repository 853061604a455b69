/*
 * Koin module that wires the chat screen: each api interface is bound to a use case, the use cases
 * feed the view-model delegates, and all of them feed ChatViewModel. A single definition is built
 * once per Koin container and shared, while a factory definition is built again on every lookup,
 * so each delegate and view model gets its own use case instances. Every get() resolves by
 * parameter type, so each needed type must be bound in some loaded module, or construction fails
 * when the definition is first resolved.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.BooleanCondition
import app.chat.api.ChatHistory
import app.chat.api.ChatRequestSender
import app.chat.api.ChatResponseFetcher
import app.chat.api.ChatSettingsSaver
import app.chat.api.ClearHistoryAction
import app.chat.api.ConnectionCheck
import app.chat.api.FileMessageFactory
import app.chat.api.ModelResolver
import app.chat.api.ModelSaver
import app.chat.api.ModelSelector
import app.chat.api.ModelSupportCheck
import app.chat.api.ModelUpdater
import app.chat.api.PromptFormatter
import app.chat.api.SettingsLookup
import app.chat.api.SystemPromptBuilder
import app.chat.api.TokenCountProvider
import app.chat.delegates.ChatSettingsViewModelDelegate
import app.chat.delegates.Gpt4ViewModelDelegate
import app.chat.delegates.PromptQuestioningViewModelDelegate
import app.chat.delegates.SystemMessageViewModelDelegate
import app.chat.prompt.ChatSettingsPromptProvider
import app.chat.usecases.AddTextFileToChatUseCaseImpl
import app.chat.usecases.CanSendChatMessageUseCaseImpl
import app.chat.usecases.ChatHistoryInteractorImpl
import app.chat.usecases.ChatModelUpdaterImpl
import app.chat.usecases.ChatSessionCounter
import app.chat.usecases.ChatSettingsPromptAdapter
import app.chat.usecases.ChatSettingsSaverImpl
import app.chat.usecases.CheckShowToastLastMsgLeftUseCaseImpl
import app.chat.usecases.ConnectionCheckImpl
import app.chat.usecases.GetChatModelUseCaseImpl
import app.chat.usecases.GetCompletionFlowUseCaseImpl
import app.chat.usecases.GptModelRequestLimiter
import app.chat.usecases.IsFeatureEnabledUseCaseImpl
import app.chat.usecases.LoadHistoryUseCaseImpl
import app.chat.usecases.PromptFormatterImpl
import app.chat.usecases.SetupTokenLimitsUseCaseImpl
import app.chat.usecases.SystemChatMessageUseCaseImpl
import app.chat3.FilePromptProvider
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import provider.impl.FilePromptProviderImpl
import app.chat.api.MessageUpdater
import app.chat.delegates.ImagesViewModelDelegate
import app.chat.delegates.InputPayloadViewModelDelegate
import app.chat.delegates.ToolsViewModelDelegate
import app.chat.usecases.SaveChatMessageUseCaseImpl
import com.cyridex.feature_chat.presentation.image.DetailedImageViewModel
import images.GenerateImageUseCase
import images.GenerateImageUseCaseImpl
import images.GetImageUseCase
import images.GetImageUseCaseImpl
import images.IncreaseImageGenerationCountUseCase
import images.IncreaseImageGenerationCountUseCaseImpl

/** The chat screen: its view model, delegates and use cases (app/chat/api -> app/chat/usecases). */
val chatScreenModule = module {
    // Registered under its own class; chatToolsModule resolves it explicitly with
    // get<ChatAnalyticsAdapter>().
    factory { ChatAnalyticsAdapter(get()) }
    // androidContext() must have been given when Koin started, or building this single fails; the
    // provider is built from the app's Resources.
    single<FilePromptProvider> { FilePromptProviderImpl(androidContext().resources) }
    // One history of the open chat, shared by the sender, the loader and the token limits.
    single<ChatHistory> { ChatHistoryInteractorImpl(get(), get(), get()) }
    // Counts answered pro requests under one shared key and gives null for non-pro models;
    // CheckShowToastLastMsgLeftUseCaseImpl reads it as its requestCounter.
    factory<TokenCountProvider> { GptModelRequestLimiter(get()) }
    factory<ModelSelector> { CanSendChatMessageUseCaseImpl(get(), get(), get(), get()) }
    factory<ChatRequestSender> { GetCompletionFlowUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory<ModelResolver> { GetChatModelUseCaseImpl(get()) }
    factory<ModelUpdater> { SetupTokenLimitsUseCaseImpl(get(), get(), get()) }
    factory<SettingsLookup> { LoadHistoryUseCaseImpl(get(), get(), get(), get(), get()) }
    factory<ClearHistoryAction> { ChatSessionCounter(get()) }
    factory<FileMessageFactory> { AddTextFileToChatUseCaseImpl(get(), get()) }
    factory<ConnectionCheck> { ConnectionCheckImpl(get()) }
    factory<ChatResponseFetcher> { SystemChatMessageUseCaseImpl(get(), get()) }
    factory<ModelSaver> { ChatModelUpdaterImpl(get()) }
    // True only for a subscriber with exactly one request of GPT4o, CLAUDE_SONNET or DEEP_SEEK_R1
    // left.
    factory<ModelSupportCheck> { CheckShowToastLastMsgLeftUseCaseImpl(get(), get(), get()) }
    factory<ChatSettingsSaver> { ChatSettingsSaverImpl(get()) }
    // Bound by its own class with no interface, so it is found only by that class type.
    factory { ChatSettingsPromptProvider() }
    factory<SystemPromptBuilder> { ChatSettingsPromptAdapter(get()) }
    factory<BooleanCondition> { IsFeatureEnabledUseCaseImpl(get()) }
    // Stateless formatter that fills %s placeholders in order and appends leftover answers on new
    // lines.
    factory<PromptFormatter> { PromptFormatterImpl() }

    factory { Gpt4ViewModelDelegate(get(), get()) }
    // The dispatcher is passed directly rather than resolved, so these delegates get
    // Dispatchers.IO whatever other modules bind.
    factory { SystemMessageViewModelDelegate(get(), get(), get(), Dispatchers.IO) }
    factory { ChatSettingsViewModelDelegate(get(), get(), get(), get(), get(), get()) }
    factory { PromptQuestioningViewModelDelegate(get(), get()) }
    // Pulls in chatToolsModule's definitions, so loading this module also makes the
    // message-action, follow-up and compare delegates resolvable for ChatViewModel.
    includes(chatToolsModule)
    // images, attachments, tools
    factory<MessageUpdater> { SaveChatMessageUseCaseImpl(get()) }
    factory<GenerateImageUseCase> { GenerateImageUseCaseImpl(get()) }
    factory<GetImageUseCase> { GetImageUseCaseImpl(get()) }
    factory<IncreaseImageGenerationCountUseCase> { IncreaseImageGenerationCountUseCaseImpl(get()) }
    // A new delegate per lookup, never shared between view models.
    factory { ImagesViewModelDelegate(get(), get(), get(), get(), get(), Dispatchers.IO, get()) }
    factory { InputPayloadViewModelDelegate(get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO) }
    factory { ToolsViewModelDelegate(get(), get(), get(), get(), get(), Dispatchers.IO) }
    // The viewModel definition scopes it to its ViewModelStore owner, so it survives configuration
    // changes.
    viewModel { DetailedImageViewModel(get(), get()) }
    // The prompt providers are singles, shared by every loader built from them; the loaders on the
    // following lines are factories that wrap them.
    single<api.ImageProPromptProvider> { app.prompts.provider.ImageProPromptProviderImpl(get(), get()) }
    factory<app.chat.api.ImageProPromptLoader> { app.chat.usecases.ImageProPromptUseCaseImpl(get()) }
    single<api.FileActionPromptsProvider> { app.prompts.provider.FileActionPromptsProviderImpl(get(), get()) }
    // Gives the bundled file-action prompts only while remote config shows prepared actions, and
    // an empty list otherwise.
    factory<app.chat.api.PromptsLoader> { app.chat.usecases.GetFileActionPromptsUseCaseImpl(get(), get()) }

    viewModel {
        // savedStateHandle is resolved by get(), which Koin serves inside viewModel definitions,
        // and the delegates come from factories, so this view model gets fresh ones.
        // imageSettingsFirstUsage is constructed inline rather than bound, so each view model
        // builds its own instance.
        ChatViewModel(
            savedStateHandle = get(),
            sendChatRequestUseCase = get(),
            selectModelUseCase = get(),
            clearHistoryUseCase = get(),
            loadHistoryUseCase = get(),
            setupTokenLimitsUseCase = get(),
            fileMessageFactory = get(),
            hasInternetConnection = get(),
            ioDispatcher = Dispatchers.IO,
            currentTimeProvider = get(),
            gpt4Delegate = get(),
            sysMsgDelegate = get(),
            chatSettingsDelegate = get(),
            promptQuestioningDelegate = get(),
            messageActionsDelegate = get(),
            followUpDelegate = get(),
            modelsCompareDelegate = get(),
            ttsManager = get(),
            imagesDelegate = get(), inputPayloadDelegate = get(), toolsDelegate = get(),
            checkShouldShowUserRate = get(),
            imageSettingsFirstUsage = app.chat.usecases.ImageSettingsFirstUsageUseCaseImpl(get()),
            imageProPromptLoader = get(),
            markdownParser = get(), fileActionPromptsLoader = get(),
            ttsLaunchedFlagSaver = ChatHistoryFactory(this, it), featureSwitcher = get(),
        )
    }
}
