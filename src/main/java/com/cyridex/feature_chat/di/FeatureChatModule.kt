/*
 * Registers the chat feature's objects with Koin: one ViewModel definition for the chat screen and
 * five singleton definitions for view-model delegate classes. Every constructor argument except
 * the dispatcher is resolved by type with get(). Each of those types must therefore be defined in
 * some loaded module, or creation fails at run time when the object is first requested.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.chat.delegates.Gpt4ViewModelDelegate
import com.cyridex.feature_chat.presentation.chat.delegates.ImagesViewModelDelegate
import com.cyridex.feature_chat.presentation.chat.delegates.MessageActionsViewModelDelegate
import com.cyridex.feature_chat.presentation.chat.delegates.ModelsCompareViewModelDelegate
import com.cyridex.feature_chat.presentation.chat.delegates.SystemMessageViewModelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureChatModule = module {
    // viewModel gives each ViewModelStoreOwner its own instance that survives configuration
    // changes, and Koin supplies the SavedStateHandle from that owner.
    viewModel {
        // The dispatcher is passed directly as Dispatchers.Default instead of being resolved.
        // Using a different dispatcher means editing this definition rather than loading another
        // module.
        ChatViewModel(
            savedStateHandle = get(),
            analytics = get(),
            chatHistory = get(),
            messageRepository = get(),
            chatRepository = get(),
            settingsRepository = get(),
            imageUseCase = get(),
            modelSelection = get(),
            regenerateMessage = get(),
            deleteMessage = get(),
            clearChat = get(),
            setupChat = get(),
            loadChat = get(),
            getMessages = get(),
            exportChat = get(),
            buildMessage = get(),
            observeChat = get(),
            chatMessageMapper = get(),
            prompt = get(),
            chatState = get(),
            dispatcher = Dispatchers.Default,
            chatLimits = get(),
            ttsUseCase = get(),
            followUp = get(),
            modelsCompare = get(),
            images = get(),
            messageActions = get(),
            gpt4Upsale = get(),
            systemMessage = get(),
            chatSettings = get(),
            promptQuestioning = get(),
            tts = get(),
            chatSettingsUseCase = get(),
            exportChatUseCase = get(),
        )
    }

    // single builds one instance lazily on first request and reuses it for the container's
    // lifetime. Any state a delegate holds therefore outlives a single chat screen and is shared
    // by every consumer of that type.
    single {
        ModelsCompareViewModelDelegate(
            analytics = get(),
            modelsCompare = get(),
            modelsRepository = get(),
            modelsProvider = get(),
            modelsUseCase = get(),
            chatLimitsProvider = get(),
            checkHasSubscription = get(),
            dispatcher = Dispatchers.Default,
        )
    }

    single {
        ImagesViewModelDelegate(
            analytics = get(),
            imageRepository = get(),
            imagesUseCase = get(),
            imageUploader = get(),
            imageSettings = get(),
            dispatcher = Dispatchers.Default,
            chatLimitsProvider = get(),
        )
    }

    single {
        MessageActionsViewModelDelegate(
            analytics = get(),
            tts = get(),
            dispatcher = Dispatchers.Default,
            predefinedActionsProvider = get(),
            saveMessagesForShareUseCase = get(),
            prepareMessagesForShareUseCase = get(),
            checkHasSubscription = get(),
            checkTTSFirstRun = get(),
        )
    }

    // This delegate takes no dispatcher, unlike the other delegates defined here.
    single {
        Gpt4ViewModelDelegate(
            gpt4UpsaleUseCase = get(),
            showGpt4UpsaleIfOverwhelmed = get(),
        )
    }

    single {
        // Like the other delegates with a dispatcher, it is fixed to Dispatchers.Default here.
        SystemMessageViewModelDelegate(
            analytics = get(),
            addSystemMessage = get(),
            chatLimitsProvider = get(),
            dispatcher = Dispatchers.Default,
        )
    }
}
