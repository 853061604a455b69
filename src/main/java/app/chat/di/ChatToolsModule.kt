/*
 * Koin module for the message tools that chatScreenModule includes: the shared providers and the
 * text-to-speech manager are singles, and the delegates are built per lookup with their small use
 * cases constructed inline. Inline construction means those use cases are never registered, so
 * they can't be resolved elsewhere, and each delegate gets fresh copies.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.delegates.FollowUpViewModelDelegate
import app.chat.delegates.MessageActionsViewModelDelegate
import app.chat.delegates.ModelsCompareViewModelDelegate
import app.chat.usecases.CheckModelsCompareEnabledUseCaseImpl
import app.chat.usecases.ModelsCompareButtonsConsumedMarker
import app.chat.usecases.ModelsCompareButtonsConsumedUseCaseImpl
import app.chat.usecases.ModelsCompareEnabledSetterImpl
import app.chat.usecases.BotAnswerProcessorImpl
import app.chat.usecases.CheckFollowUpEnabledUseCaseImpl
import app.chat.usecases.CheckFollowUpRequiredUseCaseImpl
import app.chat.usecases.FollowUpButtonsConsumedMarker
import app.chat.usecases.FollowUpButtonsConsumedUseCaseImpl
import app.chat.usecases.FollowUpEnabledSetterImpl
import provider.impl.FollowUpProviderImpl
import app.chat.usecases.IsTtsLaunchedBeforeUseCaseImpl
import app.chat.usecases.PrepareMessagesForShareUseCaseImpl
import app.chat.usecases.SaveTextForShareUseCaseImpl
import app.prompts.provider.PredefinedActionProviderImpl
import app.tts.TtsManager
import app.tts.TtsManagerImpl
import app.tts.analytics.TtsAnalyticsAdapter
import app.tts.config.TtsConfigAdapter
import kotlinx.coroutines.Dispatchers
import com.cyridex.feature_chat.presentation.text.TextSelectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prompts.PredefinedActionProvider

/** The chat's message tools (issues 12, 13): actions, follow-ups, compare, listening, images, attachments, tools. */
val chatToolsModule = module {
    single<PredefinedActionProvider> { PredefinedActionProviderImpl(get(), get()) }
    factory { TtsConfigAdapter(get()) }
    factory { TtsAnalyticsAdapter(get()) }
    // One TtsManager per Koin container, so everything that resolves it shares the same instance.
    single<TtsManager> { TtsManagerImpl(get(), get(), get(), get()) }
    factory {
        // ChatAnalyticsAdapter is named explicitly here; chatScreenModule registers it as a
        // factory under that class.
        MessageActionsViewModelDelegate(
            get<ChatAnalyticsAdapter>(), get(), Dispatchers.IO, get(),
            SaveTextForShareUseCaseImpl(get()), PrepareMessagesForShareUseCaseImpl(get()), get(), IsTtsLaunchedBeforeUseCaseImpl(get()),
        )
    }
    // Follow-ups run only for finished answers without a visualization, while remote config offers
    // them and the user hasn't switched them off; BotAnswerProcessorImpl then requests and saves
    // up to three questions.
    factory {
        FollowUpViewModelDelegate(
            get(), BotAnswerProcessorImpl(get(), FollowUpProviderImpl(get()), get()), FollowUpEnabledSetterImpl(get(), get()),
            FollowUpButtonsConsumedMarker(get()), CheckFollowUpRequiredUseCaseImpl(CheckFollowUpEnabledUseCaseImpl(get(), get())),
            FollowUpButtonsConsumedUseCaseImpl(get()), get(), Dispatchers.IO,
        )
    }
    // Compare is gated the same way, by remote config and a user switch in key-value storage.
    factory {
        ModelsCompareViewModelDelegate(
            get(), ModelsCompareEnabledSetterImpl(get(), get()), ModelsCompareButtonsConsumedMarker(get()),
            CheckModelsCompareEnabledUseCaseImpl(get(), get()), ModelsCompareButtonsConsumedUseCaseImpl(get()), get(), get(), Dispatchers.IO,
        )
    }
    viewModel(definition = ChatViewModelDefinition3) // the interaction list sheet
    // Gets its one dependency by type and is scoped to its owner.
    viewModel { TextSelectionViewModel(get()) }
}
