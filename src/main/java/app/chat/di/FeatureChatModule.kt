/*
 * Registers the chat feature's objects with a Koin module so they can be injected elsewhere. Each
 * entry pairs a typed `Definition` lambda with one registration call: `viewModel` for the screen
 * view models, `single` for the delegates and most helpers, and `factory` for a few adapters and
 * providers. A lambda runs only when its type is first requested. Its `get()` calls then resolve
 * constructor arguments by their declared types. Because resolution waits until then, the order of
 * registrations below does not matter, but every requested type must be declared in some module
 * loaded into the same Koin application.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.AnswerSaver
import app.chat.api.AnswerValidator
import app.chat.api.BooleanCallback
import app.chat.api.BooleanCondition
import app.chat.api.BotAnswerProcessor
import app.chat.api.CacheCleaner
import app.chat.api.ChatHistory
import app.chat.api.ChatRequestSender
import app.chat.api.ChatResponseFetcher
import app.chat.api.ChatSettingsSaver
import app.chat.api.ClearHistoryAction
import app.chat.api.ConfigProvider
import app.chat.api.ConnectionCheck
import app.chat.api.ConversationSummarizer
import app.chat.api.CounterProvider
import app.chat.api.EnabledCheck
import app.chat.api.FileDownloader
import app.chat.api.FileMessageFactory
import app.chat.api.FlagChecker
import app.chat.api.FlagSetter
import app.chat.api.HistoryCleaner
import app.chat.api.ImageProPromptLoader
import app.chat.api.MessageSaver
import app.chat.api.MessageSender
import app.chat.api.MessageUpdater
import app.chat.api.ModelResolver
import app.chat.api.ModelSaver
import app.chat.api.ModelSelector
import app.chat.api.ModelSupportCheck
import app.chat.api.ModelUpdater
import app.chat.api.NotificationCheck
import app.chat.api.OnboardingCheck
import app.chat.api.PremiumCheck
import app.chat.api.PromptFormatter
import app.chat.api.PromptsLoader
import app.chat.api.SettingsLookup
import app.chat.api.StopAction
import app.chat.api.SubscriptionCheck
import app.chat.api.SystemPromptBuilder
import app.chat.api.TokenCountProvider
import app.chat.api.ToggleHandler
import app.chat.api.ToggleSaver
import app.chat.api.TrialCheck
import app.chat.api.UserLoggedInCheck
import app.chat.api.ValidityCheck
import app.chat.api.VisibilityCheck
import app.chat.api.VoidAction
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
import app.chat3.FilePromptProvider
import app.chat3.FollowUpProvider
import app.limits.ChatConfigAdapter
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.image.DetailedImageViewModel
import com.cyridex.feature_chat.presentation.interaction.InteractionListViewModel
import com.cyridex.feature_chat.presentation.text.TextSelectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Implements `(Module) -> Unit`, so the object itself can be passed wherever Koin expects a module
 * declaration block; `invoke` forwards to `declareDefinitions`.
 */
object FeatureChatModule : Function1<Module, Unit> {

    /**
     * Adds every definition of this feature to the given `module`; it only records the lambdas and
     * builds no instances itself.
     */
    fun declareDefinitions(module: Module) {
        // Each named argument gets its value from a separate `get()`, which Koin resolves by that
        // parameter's declared type when the view model is created. If one of those types has no
        // definition, creating the view model fails at that moment, not when this method runs.
        val definition: Definition<ChatViewModel> = {
            ChatViewModel(
                imageProPromptLoader = get(),
                systemPromptBuilder = get(),
                updateChatSettingsUseCase = get(),
                updateChatMessagesUseCase = get(),
                updateChatInputUseCase = get(),
                preferencesRepository = get(),
                checkFeatureEnabled = get(),
                messageSender = get(),
                modelSelector = get(),
                firebaseRemoteConfig = get(),
                updateModelUseCase = get(),
                tokenCountProvider = get(),
                modelSaver = get(),
                modelResolver = get(),
                terminateUserDataUseCase = get(),
                bookmarkRepository = get(),
                messageUpdater = get(),
                historyCleaner = get(),
                promptsLoader = get(),
                messageSaver = get(),
                analyticsService = get(),
                logger = get(),
                followUpProvider = get(),
                premiumCheck = get(),
                trialCheck = get(),
                counterProvider = get(),
            )
        }
        // `viewModel` ties each instance to its `ViewModelStoreOwner`. Two requests from the same
        // screen return one object, while two different screens each get their own. The `single`
        // dependencies it resolves are still shared across them.
        module.viewModel(definition = definition)
        // The remaining view models take a single constructor argument, resolved by that
        // parameter's type in the same lazy way.
        val definition2: Definition<InteractionListViewModel> = { InteractionListViewModel(get()) }
        module.viewModel(definition = definition2)
        val definition3: Definition<DetailedImageViewModel> = { DetailedImageViewModel(get()) }
        module.viewModel(definition = definition3)
        val definition4: Definition<TextSelectionViewModel> = { TextSelectionViewModel(get()) }
        module.viewModel(definition = definition4)
        // From here on the delegates are registered as `single`. One instance is built on first
        // request and then reused for the life of the Koin application. Any mutable state a
        // delegate keeps is therefore seen by every view model that resolves it.
        val definition5: Definition<FollowUpViewModelDelegate> = { FollowUpViewModelDelegate(get()) }
        module.single(definition = definition5)
        val definition6: Definition<ModelsCompareViewModelDelegate> = { ModelsCompareViewModelDelegate(get()) }
        module.single(definition = definition6)
        val definition7: Definition<ImagesViewModelDelegate> = { ImagesViewModelDelegate(get()) }
        module.single(definition = definition7)
        val definition8: Definition<MessageActionsViewModelDelegate> = { MessageActionsViewModelDelegate(get()) }
        module.single(definition = definition8)
        // Like every `single` here, this lambda is not run while the definitions are registered,
        // only on the first request for the type.
        val definition9: Definition<Gpt4ViewModelDelegate> = { Gpt4ViewModelDelegate(get()) }
        module.single(definition = definition9)
        val definition10: Definition<SystemMessageViewModelDelegate> = { SystemMessageViewModelDelegate(get()) }
        module.single(definition = definition10)
        val definition11: Definition<ChatSettingsViewModelDelegate> = { ChatSettingsViewModelDelegate(get()) }
        module.single(definition = definition11)
        val definition12: Definition<PromptQuestioningViewModelDelegate> = { PromptQuestioningViewModelDelegate(get()) }
        module.single(definition = definition12)
        val definition13: Definition<ToolsViewModelDelegate> = { ToolsViewModelDelegate(get()) }
        module.single(definition = definition13)
        val definition14: Definition<InputPayloadViewModelDelegate> = { InputPayloadViewModelDelegate(get()) }
        module.single(definition = definition14)
        // The helpers below are also singletons. If two consumers resolve, say, `ModelSelector`,
        // both receive the very same object.
        val definition15: Definition<BooleanCallback> = { BooleanCallback(get()) }
        module.single(definition = definition15)
        val definition16: Definition<ConnectionCheck> = { ConnectionCheck(get()) }
        module.single(definition = definition16)
        val definition17: Definition<EnabledCheck> = { EnabledCheck(get()) }
        module.single(definition = definition17)
        val definition18: Definition<EnabledCheck> = { EnabledCheck(get()) }
        module.single(definition = definition18)
        // Each helper's only constructor argument comes from one `get()`. Its type must also be
        // declared somewhere, or the helper cannot be built when first requested.
        val definition19: Definition<ImageProPromptLoader> = { ImageProPromptLoader(get()) }
        module.single(definition = definition19)
        val definition20: Definition<ModelSupportCheck> = { ModelSupportCheck(get()) }
        module.single(definition = definition20)
        val definition21: Definition<ChatResponseFetcher> = { ChatResponseFetcher(get()) }
        module.single(definition = definition21)
        val definition22: Definition<ConfigProvider> = { ConfigProvider(get()) }
        module.single(definition = definition22)
        val definition23: Definition<ChatRequestSender> = { ChatRequestSender(get()) }
        module.single(definition = definition23)
        // `single` caches the instance only after its lambda succeeds. If resolving the argument
        // throws, nothing is stored, and the next request runs the lambda again.
        val definition24: Definition<TokenCountProvider> = { TokenCountProvider(get()) }
        module.single(definition = definition24)
        val definition25: Definition<ModelSelector> = { ModelSelector(get()) }
        module.single(definition = definition25)
        val definition26: Definition<PromptFormatter> = { PromptFormatter(get()) }
        module.single(definition = definition26)
        val definition27: Definition<ClearHistoryAction> = { ClearHistoryAction(get()) }
        module.single(definition = definition27)
        val definition28: Definition<VisibilityCheck> = { VisibilityCheck(get()) }
        module.single(definition = definition28)
        val definition29: Definition<SettingsLookup> = { SettingsLookup(get()) }
        module.single(definition = definition29)
        val definition30: Definition<ModelUpdater> = { ModelUpdater(get()) }
        module.single(definition = definition30)
        val definition31: Definition<MessageSaver> = { MessageSaver(get()) }
        module.single(definition = definition31)
        // A definition here may depend on types declared further down or in other modules. Nothing
        // is resolved until an instance is actually requested.
        val definition32: Definition<MessageSender> = { MessageSender(get()) }
        module.single(definition = definition32)
        val definition33: Definition<AnswerSaver> = { AnswerSaver(get()) }
        module.single(definition = definition33)
        val definition34: Definition<MessageUpdater> = { MessageUpdater(get()) }
        module.single(definition = definition34)
        val definition35: Definition<ChatHistory> = { ChatHistory(get()) }
        module.single(definition = definition35)
        val definition36: Definition<BooleanCondition> = { BooleanCondition(get()) }
        module.single(definition = definition36)
        val definition37: Definition<SystemPromptBuilder> = { SystemPromptBuilder(get()) }
        module.single(definition = definition37)
        val definition38: Definition<CounterProvider> = { CounterProvider(get()) }
        module.single(definition = definition38)
        val definition39: Definition<PremiumCheck> = { PremiumCheck(get()) }
        module.single(definition = definition39)
        val definition40: Definition<TrialCheck> = { TrialCheck(get()) }
        module.single(definition = definition40)
        // Singleton registration continues through the remaining helpers in the same one-argument
        // form.
        val definition41: Definition<FlagSetter> = { FlagSetter(get()) }
        module.single(definition = definition41)
        val definition42: Definition<BotAnswerProcessor> = { BotAnswerProcessor(get()) }
        module.single(definition = definition42)
        val definition43: Definition<UserLoggedInCheck> = { UserLoggedInCheck(get()) }
        module.single(definition = definition43)
        val definition44: Definition<HistoryCleaner> = { HistoryCleaner(get()) }
        module.single(definition = definition44)
        val definition45: Definition<AnswerValidator> = { AnswerValidator(get()) }
        module.single(definition = definition45)
        val definition46: Definition<OnboardingCheck> = { OnboardingCheck(get()) }
        module.single(definition = definition46)
        val definition47: Definition<NotificationCheck> = { NotificationCheck(get()) }
        module.single(definition = definition47)
        val definition48: Definition<ToggleSaver> = { ToggleSaver(get()) }
        module.single(definition = definition48)
        val definition49: Definition<SubscriptionCheck> = { SubscriptionCheck(get()) }
        module.single(definition = definition49)
        // Every `single` in this block is built at most once per Koin application, however many
        // view models or delegates ask for it.
        val definition50: Definition<CacheCleaner> = { CacheCleaner(get()) }
        module.single(definition = definition50)
        val definition51: Definition<ChatSettingsSaver> = { ChatSettingsSaver(get()) }
        module.single(definition = definition51)
        val definition52: Definition<FileMessageFactory> = { FileMessageFactory(get()) }
        module.single(definition = definition52)
        val definition53: Definition<FlagChecker> = { FlagChecker(get()) }
        module.single(definition = definition53)
        val definition54: Definition<PromptsLoader> = { PromptsLoader(get()) }
        module.single(definition = definition54)
        val definition55: Definition<ModelSaver> = { ModelSaver(get()) }
        module.single(definition = definition55)
        // These definitions are plain singletons like the ones above; no qualifier separates them
        // from other definitions of the same type.
        val definition56: Definition<ModelResolver> = { ModelResolver(get()) }
        module.single(definition = definition56)
        val definition57: Definition<ConversationSummarizer> = { ConversationSummarizer(get()) }
        module.single(definition = definition57)
        val definition58: Definition<FileDownloader> = { FileDownloader(get()) }
        module.single(definition = definition58)
        val definition59: Definition<ValidityCheck> = { ValidityCheck(get()) }
        module.single(definition = definition59)
        val definition60: Definition<VoidAction> = { VoidAction(get()) }
        module.single(definition = definition60)
        val definition61: Definition<ToggleHandler> = { ToggleHandler(get()) }
        module.single(definition = definition61)
        val definition62: Definition<StopAction> = { StopAction(get()) }
        module.single(definition = definition62)
        // `factory` builds a new instance on every request. Two consumers resolving
        // `FollowUpProvider` therefore get two separate objects, each with its own argument
        // resolved anew.
        val definition63: Definition<FollowUpProvider> = { FollowUpProvider(get()) }
        module.factory(definition = definition63)
        // This adapter is also a `factory`, so no instance of it is cached or shared between the
        // objects that receive one.
        val definition64: Definition<ChatConfigAdapter> = { ChatConfigAdapter(get()) }
        module.factory(definition = definition64)
        // This `factory` likewise creates a new instance each time it is resolved, unlike the
        // singletons above.
        val definition65: Definition<ChatAnalyticsAdapter> = { ChatAnalyticsAdapter(get()) }
        module.factory(definition = definition65)
        // The file prompt provider goes back to `single`, so all consumers share one instance.
        val definition66: Definition<FilePromptProvider> = { FilePromptProvider(get()) }
        module.single(definition = definition66)
    }

    /**
     * Lets `FeatureChatModule(module)` or a module builder call this object directly. The
     * definitions are added only when this runs.
     */
    override fun invoke(module: Module) {
        this.declareDefinitions(module = module)
    }
}
