/*
 * Drives the chat screen: its data lives in one ChatState changed through updateState, and one-off
 * commands to the view go out as ChatEffect values through sendAction. onInit follows the
 * read-aloud player and, for an empty state, picks from the navigation arguments whether to reopen
 * history, open a file chat or greet a new chat. Typing, prompts, follow-ups, compare and message
 * actions all end in send. send checks the limit, shows the user item, streams the reply through
 * appendAnswer and showSearch, and keeps the stream in sendJob so stop and clear can cancel it.
 */
package com.cyridex.feature_chat.presentation.chat

import android.text.SpannedString
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.chat.api.ChatRequestSender
import app.chat.api.ChatSendLimitResult
import app.chat.api.ClearHistoryAction
import app.chat.api.ConnectionCheck
import app.chat.api.FileMessageFactory
import app.chat.api.ModelSelector
import app.chat.api.ModelUpdater
import app.chat.api.SettingsLookup
import app.chat.delegates.ChatSettingsViewModelDelegate
import app.chat.delegates.Gpt4ViewModelDelegate
import app.chat.delegates.PromptQuestioningViewModelDelegate
import app.chat.delegates.SystemMessageViewModelDelegate
import app.imageflow.processImageLinks
import app.chat.payload.toRequestPayloads
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import com.cyridex.lib_prompts.model.Prompt
import errors.ChatError
import kotlinx.coroutines.CoroutineDispatcher
import logging.AppLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import time.CurrentTimeProvider
import java.util.UUID
import app.chat.model.ChatMode as AnalyticsChatMode

/**
 * The chat screen: a new chat greets by model; a saved chat opens by chatId; a prompt chat asks its
 * questions; a query or file chat sends at once. Sending checks the model's limit, streams the answer
 * and saves every message.
 */
class ChatViewModel internal constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sendChatRequestUseCase: ChatRequestSender,
    private val selectModelUseCase: ModelSelector,
    private val clearHistoryUseCase: ClearHistoryAction,
    private val loadHistoryUseCase: SettingsLookup,
    private val setupTokenLimitsUseCase: ModelUpdater,
    private val fileMessageFactory: FileMessageFactory,
    private val hasInternetConnection: ConnectionCheck,
    private val ioDispatcher: CoroutineDispatcher,
    private val currentTimeProvider: CurrentTimeProvider,
    private val gpt4Delegate: Gpt4ViewModelDelegate,
    private val sysMsgDelegate: SystemMessageViewModelDelegate,
    private val chatSettingsDelegate: ChatSettingsViewModelDelegate,
    private val promptQuestioningDelegate: PromptQuestioningViewModelDelegate,
    val messageActionsDelegate: app.chat.delegates.MessageActionsViewModelDelegate,
    val followUpDelegate: app.chat.delegates.FollowUpViewModelDelegate,
    val modelsCompareDelegate: app.chat.delegates.ModelsCompareViewModelDelegate,
    internal val ttsManager: app.tts.TtsManager, // the chat read aloud in the listen panel
    private val imagesDelegate: app.chat.delegates.ImagesViewModelDelegate,
    private val inputPayloadDelegate: app.chat.delegates.InputPayloadViewModelDelegate,
    private val toolsDelegate: app.chat.delegates.ToolsViewModelDelegate,
    private val checkShouldShowUserRate: app.ratedialog.RateDialogChecker,
    private val imageSettingsFirstUsage: app.chat.api.BooleanCallback, // remembers that image settings were used
    private val imageProPromptLoader: app.chat.api.ImageProPromptLoader, // the Image Pro chat's prompt
    private val markdownParser: app.markdown.MarkdownParser, // answers rendered from markdown
    private val fileActionPromptsLoader: app.chat.api.PromptsLoader, // the prompts under a file message
    private val ttsLaunchedFlagSaver: app.chat.api.VoidAction, // remembers that the read-aloud was used
    private val featureSwitcher: features.FeatureSwitcher,
) : BaseViewModel<ChatViewModel.ChatState, ChatViewModel.ChatEffect>(
    gpt4Delegate, sysMsgDelegate, chatSettingsDelegate, promptQuestioningDelegate,
    messageActionsDelegate, followUpDelegate, modelsCompareDelegate,
    imagesDelegate, inputPayloadDelegate, toolsDelegate,
) {

    // QUESTIONING sends typed text to the prompt questioning delegate instead of straight to send;
    // FREE_CHAT is the only mode that shows the model button.
    enum class ChatMode { FREE_CHAT, QUESTIONING }

    // Each default ChatState gets a fresh random chatId, so a state built without one, as in
    // onClearChatConfirmed, starts a new chat.
    data class ChatState(
        val chatId: String = UUID.randomUUID().toString(),
        val messages: List<ChatItem> = emptyList(),
        val model: GptModel = GptModel.GPT4oMINI,
        val chatMode: AnalyticsChatMode = AnalyticsChatMode.EMPTY_FREE_CHAT,
        val mode: ChatMode = ChatMode.FREE_CHAT,
        val prompt: Prompt? = null,
        val questionIndex: Int = 0,
        val chatSettings: ChatSettings = ChatSettings(),
        val isInProgress: Boolean = false,
        val isLoading: Boolean = false,
        val modelsResponse: List<String> = emptyList(),
        val modelUnavailability: Map<GptModel, ModelUnavailabilityReason> = emptyMap(),
        val inputText: String = "",
        val isFollowUpLoading: Boolean = false,
        // The list's scroll and the listen panel
        val scrollPosition: Int? = null,
        val isScrollDownVisible: Boolean = false,
        val isLatestVisible: Boolean = true,
        val isFirstItemOnTop: Boolean = false,
        val listenState: ListenState = ListenState(),
        val imageSettings: com.cyridex.lib_image_settings.model.ImageSettings? = null, // images, attachments, tools
        val isImageChat: Boolean = false,
        val payloadItems: List<app.chat.payload.InputPayloadItem> = emptyList(),
        val cameraImageUri: android.net.Uri? = null,
        val tools: List<presentation.tools.ToolItem> = emptyList(),
        val isToolsPanelVisible: Boolean = false,
        val imageProPrompt: app.utils.ConsumableValue<com.cyridex.lib_prompts.model.ImageProPrompt>? = null, // put in the input once
    ) : ViewState {
        val isResponseLoading: Boolean get() = isLoading
        val isProgressStoppable: Boolean get() = isInProgress
        val isResetChatVisible: Boolean get() = messages.isNotEmpty()
        val isListenVisible: Boolean get() = messages.any { it is ChatItem.ChatMessageItem.BotMessageItem } && !isInProgress
        val isModelButtonVisible: Boolean get() = mode == ChatMode.FREE_CHAT
        val isToolsVisible: Boolean get() = isToolsPanelVisible
        val isImageSettingsVisible: Boolean get() = isImageChat
        val isAddButtonVisible: Boolean get() = tools.isNotEmpty()
        val isAddToggleOn: Boolean get() = isToolsPanelVisible
        val isInputPayloadVisible: Boolean get() = payloadItems.isNotEmpty()
        val inputPayloads: List<app.chat.payload.InputPayloadItem> get() = payloadItems
        /** A question of the prompt is still to be asked after the current answer. */
        val isQuestioning: Boolean get() = questionIndex < (prompt?.questions?.size ?: 0)
        val isGenerating: Boolean get() = isInProgress
        // isProgressStoppable mirrors isInProgress, so this is false in only one case: nothing is
        // streaming but isLoading is true. Any in-progress state yields true.
        val isSendEnabled: Boolean get() = !isInProgress && !isLoading || isProgressStoppable // as Stop while an answer streams
        // Holds while no user, bot, file or search message item is in the list, so a greeting on
        // its own still counts as empty.
        val isReadyForSystemRequest: Boolean get() = messages.none { it is ChatItem.ChatMessageItem }
        val selectedModel: GptModel get() = model
        // Unlike isResetChatVisible, which counts any item, this needs a real message item and no
        // reply in progress.
        val isResetChatEnabled: Boolean get() = messages.any { it is ChatItem.ChatMessageItem } && !isInProgress
    }

    /** The listen panel: the player's status, the waveform's last sample and the position in ms. */
    data class ListenState(
        val status: app.tts.TtsStatus = app.tts.TtsStatus.INITIAL,
        val progress: Pair<Float, Float>? = null,
        val time: Long = 0,
    )

    // One-off commands for the screen, sent through sendAction and kept apart from ChatState.
    sealed class ChatEffect : Action {
        data object ClearInput : ChatEffect()
        data class SetText(val text: String) : ChatEffect()
        data object ResetChatEffect : ChatEffect()
        data class ShowToast(val model: GptModel) : ChatEffect()
        data class ShowError(val messageRes: Int) : ChatEffect()
        data class ShowMessage(val messageRes: Int) : ChatEffect()
        data class SystemMessageAction(val messageTitle: String, val messageText: String, val messageButton: String) : ChatEffect()
        /**
         * onSystemMessageActionShown fills payload with the system message's title and from with
         * "chat_limit".
         */
        data class OpenSubscription(val payload: String, val from: String, val hasSubscription: Boolean = false, val hasDiscount: Boolean = false) : ChatEffect()
        data class ModelsUpdate(
            val chatSettings: ChatSettings,
            val model: GptModel,
            val modelUnavailability: Map<GptModel, ModelUnavailabilityReason>,
            val unavailableModels: Set<GptModel>,
        ) : ChatEffect()
        /**
         * onResetChatClicked sets isChatEmpty when the list holds no message item, for example
         * only the greeting.
         */
        data class ResetChat(val isChatEmpty: Boolean) : ChatEffect()
        // Message actions, follow-ups, compare, listening, images, attachments, tools
        data class ShowMessageActions(val item: ChatItem.ChatMessageItem, val isLastMessage: Boolean, val isVisualizeAllowed: Boolean) : ChatEffect()
        data object ReportSent : ChatEffect()
        data class ShareFile(val file: java.io.File) : ChatEffect()
        data class ShareText(val text: String) : ChatEffect()
        data class CopyText(val text: String) : ChatEffect()
        data class SetInputText(val text: String) : ChatEffect()
        data class SelectText(val text: String) : ChatEffect()
        data object ShowTtsLimit : ChatEffect()
        data object CloseFollowUpSettings : ChatEffect()
        data object Refresh : ChatEffect()
        data class ShowPaywall(
            val htmlType: com.cyridex.feature_html_webview.presentation.model.HtmlType,
            val placement: com.cyridex.feature_html_webview.analytics.Placement,
            val hasDiscount: Boolean,
            val onResult: suspend (Boolean) -> Unit,
        ) : ChatEffect()
        // What the chat screen shows or opens
        data class ShowToastResource(val resource: Int, val args: List<String> = emptyList()) : ChatEffect()
        data class OpenUrl(val url: String) : ChatEffect()
        data class OpenFile(val file: java.io.File) : ChatEffect()
        data class ShowCaptionCopied(val text: String) : ChatEffect()
        data object TakePhoto : ChatEffect()
        data class OpenTextRecognition(val imageUri: android.net.Uri) : ChatEffect()
        data class ScrollToPosition(val position: Int) : ChatEffect()
        data object ShowKeyboard : ChatEffect()
        data class ShowMessageOptions(val message: ChatItem.ChatMessageItem) : ChatEffect()
        data class ShowCaption(val model: GptModel) : ChatEffect()
        data object ShowUnavailableDialog : ChatEffect()
        data object ShowErrorDialog : ChatEffect()
        data object ShowUnavailableSnackbar : ChatEffect()
        data class OpenLink(val url: String) : ChatEffect()
        data class SaveImage(val file: java.io.File) : ChatEffect()
        data class OpenDocument(val document: Message.FileMessage) : ChatEffect()
        data object RequestRecordAudio : ChatEffect()
        data object OpenVoiceInput : ChatEffect()
        data object ShowNoticeDialog : ChatEffect()
        // Images, attachments, tools
        data object OpenImageSettings : ChatEffect()
        data class OpenImage(val image: String) : ChatEffect()
        data class ShowErrorMessage(val resId: Int = app.R.string.error_message, val formatArgs: List<String> = emptyList()) : ChatEffect()
        class ShowGenericError : ChatEffect()
        data class ShowLimitError(val resourceId: Int, val formatArgs: List<String>) : ChatEffect()
        data class PickFiles(val mimeType: String) : ChatEffect()
        data object StartRecognize : ChatEffect()
        data object HideKeyboard : ChatEffect()
        data class TakePicture(val uri: android.net.Uri) : ChatEffect() { val file get() = java.io.File(uri.path!!) } // the camera's file, handed out through the app's FileProvider
        data class ShowRateDialog(val data: app.ratedialog.CheckPlatformRateDialogResult) : ChatEffect()
    }

    // The running reply stream. Each send replaces it, so onStopProgressClicked and
    // onClearChatConfirmed can only cancel the latest stream.
    private var sendJob: Job? = null

    // Read from the saved state on first use and kept for the ViewModel's life; send reads
    // withWebSearch from it on every request.
    private val args by lazy { ChatFragmentArgs.fromSavedStateHandle(savedStateHandle) }

    override fun getInitialState(): ChatState = ChatState()

    // The player collector starts before the guard below, so it runs on every onInit; everything
    // after the guard runs only for a state with no messages.
    override fun onInit() {
        viewModelScope.launch {
            ttsManager.state.collect { tts ->
                // While playing, the answer whose text is spoken offers stop (SOUND_OFF) instead of listen.
                // Progress and waveform ticks change no flag, so they leave every item as it is.
                val speaking = { item: ChatItem ->
                    val speaks = item is ChatItem.ChatMessageItem.BotMessageItem && tts.ttsStatus == app.tts.TtsStatus.PLAYING && item.botAnswer.text == tts.text
                    if (item is ChatItem.ChatMessageItem.BotMessageItem && item.isSpeaking != speaks) item.copy(isSpeaking = speaks) else item
                }
                // Every player update rebuilds listenState from status, amplitude and position. An
                // answer counts as spoken when its text equals the player's text, so it is matched
                // by text and not by id.
                updateState { copy(listenState = ListenState(tts.ttsStatus, tts.newAmplitude, tts.currentProgressInMs), messages = messages.map(speaking)) }
            }
        }
        // With messages already present, setup is skipped entirely: nothing is reloaded or
        // greeted, and neither the error collector nor the tools load starts.
        if (state.value.messages.isNotEmpty()) return
        viewModelScope.launch { collectErrors() } // a failed read-aloud shows its message
        toolsDelegate.loadTools()
        viewModelScope.launch {
            val args = args
            // The first matching argument wins: chatId, then a pinned message, then textId. Only a
            // chat with none of them greets and then applies the prompt, query, voice, tools and
            // image arguments, and several of those can combine.
            when {
                args.chatId != null -> openSavedChat(args.chatId)
                // indexOfFirst gives -1 when the pinned message is not among the loaded items;
                // takeIf turns that into null, so no scroll is requested.
                args.message != null -> openSavedChat(args.message.chatId).also { updateState { copy(scrollPosition = messages.indexOfFirst { (it as? ChatItem.ChatMessageItem)?.message == args.message }.takeIf { it >= 0 }) } } // a pinned message opens its chat there
                args.textId != null -> openFileChat(args.textId)
                else -> {
                    // The image generation prompt opens an image chat as the pro image settings do.
                    if (args.withProImageSettings || args.prompt?.id == com.cyridex.lib_prompts.model.CustomAction.IMAGE_GENERATION.promptId) updateState { copy(isImageChat = true, imageSettings = com.cyridex.lib_image_settings.model.ImageSettings()) }
                    // greet replaces the whole list, so it has to run before the prompt, query or
                    // image prompt adds messages; otherwise those would be wiped.
                    greet()
                    // Only the pro image settings flag adds the settings item and loads the Image
                    // Pro prompt; the image generation prompt on its own only turns on the image
                    // chat.
                    if (args.withProImageSettings) imagesDelegate.addImageSettingsItem()
                    if (args.withProImageSettings) imageProPromptLoader.loadImageProPrompt().let { p -> updateState { copy(imageProPrompt = app.utils.ConsumableValue(p)) } }
                    args.prompt?.let { prompt ->
                        updateState { copy(chatMode = AnalyticsChatMode.PROMPT) }
                        // The delegate calls back with each question's text and display text, and
                        // these go through send like any typed message.
                        promptQuestioningDelegate.setPrompt(prompt) { text, displayText -> send(text, displayText) }
                    }
                    args.query?.let { query ->
                        updateState { copy(chatMode = AnalyticsChatMode.QUERY) }
                        // sendText picks between sending the query at once and only pre-filling
                        // the input with it.
                        if (args.sendText) send(query) else sendAction(ChatEffect.SetText(query))
                    }
                    if (args.withVoiceInput) sendAction(ChatEffect.OpenVoiceInput) // the input's mic and the voice widget
                    if (args.withToolsOpened) toolsDelegate.onToggleToolsPanel() // the input's "+" and the features widget
                    // Needs both withImageUpload and a processed uri; the photo goes to the
                    // payload delegate before any image prompt is sent.
                    if (args.withImageUpload) args.processedImageUri?.let { uri -> // the uploaded photo, asked the chosen action
                        inputPayloadDelegate.onPhotoProcessed(uri, args.originalImageUri)
                        args.imagePrompt?.let { send(it.text, it.displayText ?: it.title) }
                    }
                }
            }
        }
    }

    private suspend fun greet() {
        // Drops any existing items and leaves only a greeting stamped now; onClearChatConfirmed
        // relies on this after it resets the state.
        updateState(SetMessagesReducer(listOf(ChatItem.GreetItem(currentTimeProvider.now(), 0))))
        chatSettingsDelegate.checkInitialSettings()
        setModel(state.value.model)
    }

    private suspend fun openSavedChat(chatId: String) {
        // The history lookup runs on the IO dispatcher, and the state is updated back on the
        // calling coroutine.
        val result = withContext(ioDispatcher) { loadHistoryUseCase.lookupSettings(chatId) }
        // chatId switches from the random default to the saved one, and toItem drops message kinds
        // it does not map.
        updateState {
            copy(
                chatId = chatId,
                chatMode = AnalyticsChatMode.HISTORY,
                model = result.gptModel,
                chatSettings = result.chatSettings,
                messages = result.messages.mapNotNull { it.toItem() },
            )
        }
        setModel(result.gptModel) // the reopened chat's token limits
    }

    /** A file chat starts from a saved text: its file message opens the chat and joins the history. */
    private suspend fun openFileChat(textId: String) {
        // A null file message leaves the list empty through listOfNotNull. The message is made for
        // the state's current random chatId, so it belongs to this new chat.
        val fileMessage = withContext(ioDispatcher) { fileMessageFactory.createFileMessage(state.value.chatId, textId) }
        val prompts = withContext(ioDispatcher) { fileActionPromptsLoader.loadPrompts() }
        updateState {
            copy(chatMode = AnalyticsChatMode.FILE, messages = listOfNotNull(fileMessage?.let { ChatItem.ChatMessageItem.FileMessageItem(it, prompts) }))
        }
        setModel(state.value.model) // the file chat's token limits
    }

    fun onTextEntered(text: String) = updateState(SetInputTextReducer(text))

    fun onSendClicked(text: String) {
        // Drops blank text, any click while a reply is in progress, and the loading-but-idle case
        // in which isSendEnabled is false.
        if (text.isBlank() || state.value.isInProgress || !state.value.isSendEnabled) return
        // The input clears before send runs, so it is also cleared when send later refuses, for
        // example on a limit.
        sendAction(ChatEffect.ClearInput)
        // The questioning delegate gets wrappers that route back into runFreeChat and showError.
        if (state.value.mode == ChatMode.QUESTIONING) {
            viewModelScope.launch {
                promptQuestioningDelegate.runQuestioning(text, RunQuestioningFreeChatRef(this@ChatViewModel), RunQuestioningShowErrorRef(this@ChatViewModel))
            }
        } else {
            viewModelScope.launch { runFreeChat(text) }
        }
    }

    /** A free chat's message: sent as it is. */
    internal suspend fun runFreeChat(text: String) = send(text)

    fun showError() = sendAction(ChatEffect.ShowError(app.R.string.error_message))

    /** Checks the limit, then streams the answer into the list; a refused send shows the limit message. */
    private suspend fun send(text: String, displayText: String? = null, retried: Message.UserRequest? = null) {
        // A single snapshot: the request's chatId, model and chatMode come from it even if the
        // state changes while the stream runs.
        val current = state.value
        // An image chat skips the limit, connectivity and streaming steps and goes to
        // generateImage.
        if (current.isImageChat) return generateImage(text)
        val hasFiles = current.messages.any { it is ChatItem.ChatMessageItem.FileMessageItem }
        // hasFiles tells the selector that a file message is in the chat. Any result other than
        // the two PASS values adds a system message and returns before anything is shown or sent.
        val limit = selectModelUseCase(current.model, hasFiles)
        if (limit != ChatSendLimitResult.PASS_FREE && limit != ChatSendLimitResult.PASS_PRO) {
            sysMsgDelegate.addSystemMessage(limit)
            return
        }
        // A retry reuses the original request, timestamp and payloads included; a new request is
        // stamped now and takes the current input payloads.
        val request = retried ?: Message.UserRequest(current.chatId, text, currentTimeProvider.now(), displayText, current.payloadItems.toRequestPayloads())
        val systemRequest = chatSettingsDelegate.buildSystemRequest()
        val userItem = ChatItem.ChatMessageItem.UserMessageItem(request, notSent = false)
        updateState(ClearTransientMessagesReducer) // the last answer's follow-ups and compare go with a new message
        // Removing any item with the request's timestamp first means a retried request replaces
        // its not-sent copy and moves it to the end instead of appearing twice. Payloads clear
        // only for a new send.
        updateState {
            copy(
                messages = messages.filterNot { it.timestamp == request.timestamp } + userItem,
                isInProgress = true,
                payloadItems = if (retried == null) emptyList() else payloadItems,
            )
        }
        // The connectivity check comes after the user item is shown, so the message stays in the
        // list marked not sent and can be retried.
        if (!hasInternetConnection()) {
            markNotSent(request)
            sendAction(ChatEffect.ShowMessage(app.R.string.no_internet_connection))
            return
        }
        // send returns as soon as the stream is launched; the job is kept so a stop can cancel it.
        sendJob = viewModelScope.launch {
            sendChatRequestUseCase
                .sendRequest(request, systemRequest, current.model, current.chatMode, null, { }, args.withWebSearch)
                .processImageLinks { imagesDelegate.getImageUseCase(it) } // image links become images
                .catch { error ->
                    AppLog.error(error)
                    // A failed stream marks the request not sent, which also clears isInProgress.
                    // Offline errors show the no-internet text and any other error shows the
                    // generic one.
                    markNotSent(request)
                    sendAction(ChatEffect.ShowError(if (error is ChatError.Offline) app.R.string.no_internet_connection else app.R.string.error_message))
                }
                .collect { message -> if (message is Message.BotAnswer) appendAnswer(message) else if (message is Message.OperationAnswer) showSearch(message) }
            // Reached when the flow completes or catch has handled an error, but not on
            // cancellation; that is why onStopProgressClicked clears isInProgress itself. The
            // hooks below therefore also run after an error.
            updateState { copy(isInProgress = false) }
            modelsCompareDelegate.onAnswerCompleted()
            followUpDelegate.onBotAnswerResolved { }
            gpt4Delegate.checkToast()
            showRateDialogIfDue()
        }
    }

    private fun appendAnswer(chunk: Message.BotAnswer) = updateState {
        // Chunks are grouped by answer id; the first chunk of an id finds nothing here.
        val existing = messages.filterIsInstance<ChatItem.ChatMessageItem.BotMessageItem>().find { it.botAnswer.id == chunk.id }
        // Text accumulates and the other fields follow the newest chunk. For example, stored "Hel"
        // plus a chunk "lo" with finished=true gives "Hello", finished. A chunk's visualization
        // replaces the stored one only when it is not null.
        val answer = existing?.botAnswer?.let { it.copy(text = it.text + chunk.text, finished = chunk.finished, visualization = chunk.visualization ?: it.visualization) } ?: chunk
        // The full text is re-rendered from markdown on every chunk; inProgress drops with the
        // chunk that carries finished.
        val item = ChatItem.ChatMessageItem.BotMessageItem(answer, markdownParser.render(answer.text).spannedText, inProgress = !answer.finished, isVisualizationAvailable = isVisualizationAvailable)
        // A new id appends its item and removes any search placeholder. Later chunks swap the
        // existing item in place, matched by reference.
        copy(messages = if (existing == null) messages.filterNot { it is ChatItem.ChatMessageItem.SearchMessageItem } + item else messages.map { if (it === existing) item else it })
    }

    // Finds the user item by request equality and flags it not sent; both the offline path and a
    // failed stream use it, and it also clears isInProgress.
    private fun markNotSent(request: Message.UserRequest) = updateState {
        copy(
            isInProgress = false,
            messages = messages.map {
                if (it is ChatItem.ChatMessageItem.UserMessageItem && it.userRequest == request) it.copy(notSent = true) else it
            },
        )
    }

    fun onStopProgressClicked() {
        // Cancels the stream and ends progress on answers still streaming; text already received
        // stays in the list.
        sendJob?.cancel()
        updateState {
            copy(
                isInProgress = false,
                messages = messages.map {
                    if (it is ChatItem.ChatMessageItem.BotMessageItem && it.inProgress) it.copy(inProgress = false) else it
                },
            )
        }
    }

    fun onRetrySendMessage(item: ChatItem.ChatMessageItem.UserMessageItem) {
        // Passes the original request, so send reuses its timestamp and payloads.
        viewModelScope.launch { send(item.userRequest.text, item.userRequest.displayText, item.userRequest) }
    }

    fun onSystemMessageClicked(item: ChatItem.SystemMessageItem) {
        // A system message that resolves to a model switches to it; any other is only logged.
        val model = sysMsgDelegate.resolveModel(item)
        if (model != null) {
            viewModelScope.launch { setModel(model) }
        } else {
            sysMsgDelegate.logSystemMessage(item)
        }
    }

    fun onSystemMessageActionShown(action: ChatEffect.SystemMessageAction) =
        sendAction(ChatEffect.OpenSubscription(action.messageTitle, "chat_limit"))

    fun onAvailableModelsClicked() = chatSettingsDelegate.onSettingsIconClicked()

    fun onChatSettingsSelected(chatSettings: ChatSettings, model: GptModel) {
        viewModelScope.launch {
            // Each value is compared with the state first, so choosing the current model or
            // settings again does nothing; a model change also shows a toast.
            if (model != state.value.model) {
                setModel(model)
                sendAction(ChatEffect.ShowToast(model))
            }
            if (chatSettings != state.value.chatSettings) chatSettingsDelegate.onChatSettingsResult(chatSettings)
        }
    }

    // A message action; regenerate, shorter and longer send their prompt as the next request.
    fun onMessageActionClicked(item: ChatItem.ChatMessageItem, action: app.interaction.ActionType) = viewModelScope.launch {
        // Requests from actions go through send with their display text; the callback's third
        // value is not passed on.
        messageActionsDelegate.onActionClicked(item, action, onVisualize = VisualizeClickHandler(this@ChatViewModel), onRequest = { text, display, _ -> send(text, display) })
    }

    fun onVisualizeClicked(item: ChatItem.ChatMessageItem) =
        (item as? ChatItem.ChatMessageItem.BotMessageItem)?.let { imagesDelegate.visualize(it, ProcessErrorReference(this)) }

    fun onFollowUpQuestionClicked(question: String, index: Int) =
        followUpDelegate.onFollowUpQuestionClicked(question, index) { text, display, _ -> send(text, display) }

    // The delegate gets setModel for switching the model and send for the request text; display
    // text is not passed.
    fun onModelCompareItemClicked(model: GptModel, userRequestTimestamp: Long) =
        modelsCompareDelegate.onModelsCompareItemClicked(model, userRequestTimestamp, { setModel(it) }) { text, _, _ -> send(text) }

    // The interaction list's choice, web search and its sources, the rate prompt.
    fun onInteractionListSelected(item: ChatItem.ChatMessageItem, action: app.interaction.ActionType) = onMessageActionClicked(item, action)

    /** A web search in progress shows as one item until the answer replaces it; other operations are ignored. */
    private fun showSearch(operation: Message.OperationAnswer) {
        // Only the "search" operation shows a placeholder, and a new one replaces the old so at
        // most one is shown.
        if (operation.operation != "search") return
        updateState { copy(messages = messages.filterNot { it is ChatItem.ChatMessageItem.SearchMessageItem } + ChatItem.ChatMessageItem.SearchMessageItem(operation)) }
    }

    fun onStopSearchClicked() {
        // Stops the stream first; without a following answer chunk nothing else would remove the
        // placeholder, so it is removed here.
        onStopProgressClicked()
        updateState { copy(messages = messages.filterNot { it is ChatItem.ChatMessageItem.SearchMessageItem }) }
    }

    fun onSourceLinkClicked(item: app.sourcelinks.SourceLinkItem, position: Int) = sendAction(ChatEffect.OpenUrl(item.webSource.url))

    /** A link in an answer opens in the browser; the click is taken. */
    fun onUrlClicked(url: String): Boolean = true.also { sendAction(ChatEffect.OpenUrl(url)) }

    /** After a finished answer, the rate prompt when the checker says it is due. */
    private suspend fun showRateDialogIfDue() {
        // Only a finished bot answer as the last message item triggers the check; a trailing user,
        // file or search item, or an answer still streaming, skips it.
        if ((state.value.messages.lastOrNull { it is ChatItem.ChatMessageItem } as? ChatItem.ChatMessageItem.BotMessageItem)?.botAnswer?.finished != true) return
        val result = checkShouldShowUserRate.check()
        if (result.dialogRequired) sendAction(ChatEffect.ShowRateDialog(result))
    }

    fun onResetChatClicked() =
        sendAction(ChatEffect.ResetChat(state.value.messages.none { it is ChatItem.ChatMessageItem }))

    fun onClearChatConfirmed() {
        viewModelScope.launch {
            // The running stream is cancelled before history is cleared and the list is reset.
            onStopProgressClicked()
            clearHistoryUseCase.clearHistory()
            // Only model, settings, tools and the image chat fields carry over. Everything else,
            // chatId included, returns to defaults, so later messages go to a new chat.
            updateState { ChatState(model = model, chatSettings = chatSettings, tools = tools, isImageChat = isImageChat, imageSettings = imageSettings) }
            greet()
        }
    }

    // The chat screen's calls
    fun onSpannedTextFail(exception: Exception) = AppLog.error(exception)

    fun onLoadVisualizationFailed(item: ChatItem.ChatMessageItem.BotMessageItem) = imagesDelegate.onLoadVisualizationFailed(item)

    /** An answer's image loaded; a download from the network (realSize) counts as an image generation download. */
    fun onLoadVisualizationSuccess(item: ChatItem.ChatMessageItem.BotMessageItem, realSize: Boolean) = imagesDelegate.trackImageGenerationStart(item, realSize)

    /** The keyboard opened or closed: the tools panel, which takes the keyboard's place, closes. */
    fun onKeyboardChanged() = toolsDelegate.resetToolsIfIdle()

    fun onImageClicked(imagePath: String) = sendAction(ChatEffect.OpenImage(imagePath))

    fun onFollowUpSettingsButtonClicked(show: Boolean) {
        viewModelScope.launch { followUpDelegate.onFollowUpSettingsButtonClicked(show) }
    }

    fun onModelCompareSettingsButtonClicked(show: Boolean) {
        viewModelScope.launch { modelsCompareDelegate.onModelsCompareSettingsButtonClicked(show) }
    }

    /** Sends the last message that did not go out again. */
    fun onUnsentMessageClicked() {
        // Only the most recent not-sent message is retried; with none, nothing happens.
        state.value.messages.filterIsInstance<ChatItem.ChatMessageItem.UserMessageItem>().lastOrNull { it.notSent }
            ?.let(::onRetrySendMessage)
    }

    fun onChatSettingsBadgeClicked() = chatSettingsDelegate.onStatusBadgeClicked()

    // A file with a web source opens its URL; any other file opens as a document.
    fun onFileMessageClicked(item: ChatItem.ChatMessageItem.FileMessageItem) =
        sendAction(item.fileMessage.webSource?.let { ChatEffect.OpenUrl(it.url) } ?: ChatEffect.OpenDocument(item.fileMessage))

    // Returning true tells the text view that the click was handled.
    fun onLinkClicked(url: String): Boolean {
        sendAction(ChatEffect.OpenLink(url))
        return true
    }

    // Returning true consumes the long click so no normal click follows it.
    fun onItemLongClicked(item: ChatItem.ChatMessageItem): Boolean {
        messageActionsDelegate.onMoreClicked(item)
        return true
    }

    /** A prompt offered under a file message runs on the file's text. */
    fun onFileActionClicked(prompt: Prompt) {
        viewModelScope.launch { send(prompt.text, prompt.displayText ?: prompt.title) }
    }

    fun saveImage(file: java.io.File) = sendAction(ChatEffect.SaveImage(file))

    fun shareImage(file: java.io.File) = sendAction(ChatEffect.ShareFile(file))

    fun onClearClicked() = updateState(SetInputTextReducer(""))

    fun onVoiceInputClicked() = sendAction(ChatEffect.OpenVoiceInput)

    fun onVoiceInputResultSelected(result: voice.input.VoiceInputResult) {
        // A voice result marked to send goes through onSendClicked with all its checks; otherwise
        // it only fills the input.
        if (result.willSent) onSendClicked(result.text.toString()) else sendAction(ChatEffect.SetText(result.text.toString()))
    }

    fun onTextRecognitionTaken(imageUri: android.net.Uri) = viewModelScope.launch(kotlinx.coroutines.Dispatchers.Main) { sendAction(ChatEffect.OpenTextRecognition(imageUri)) } // once the take-photo sheet, which returned the photo, has closed

    fun onOpenUrlFailed(url: String) = sendAction(ChatEffect.ShowUnavailableSnackbar)

    fun onMessageOptionConfirmed(message: ChatItem.ChatMessageItem) = messageActionsDelegate.onMoreClicked(message)

    fun onNoticeDialogClosed() = sendAction(ChatEffect.ShowKeyboard)

    fun onSubscriptionWhatsNewStatus(isPayButtonPressed: Boolean, hasSubscription: Boolean, hasDiscount: Boolean) =
        AppLog.d("paywall closed: pay=$isPayButtonPressed subscribed=$hasSubscription discount=$hasDiscount")

    // Clears the pending scroll once the screen has scrolled, so it does not happen again.
    fun onScrolledToPosition() = updateState { copy(scrollPosition = null) }

    fun onScrollDownAppearedClicked() = updateState { copy(isScrollDownVisible = false) }

    // The scroll-down button needs messages as well as the reported visibility; isLatestVisible is
    // always the opposite of what was reported.
    fun onScrollDownVisibilityChanged(visible: Boolean) =
        updateState { copy(isScrollDownVisible = visible && messages.isNotEmpty(), isLatestVisible = !visible) }

    fun onFirstItemReachedTop(reached: Boolean) = updateState { copy(isFirstItemOnTop = reached) }

    /** The listen panel reads the chat's last answer aloud; the waveform needs the record-audio permission. */
    fun onListenClicked(isListenVisible: Boolean) =
        if (isListenVisible) ttsManager.stop() else sendAction(ChatEffect.RequestRecordAudio)

    fun startListen() {
        // Reads the last bot answer's text; with no answer, nothing plays.
        val answer = state.value.messages.filterIsInstance<ChatItem.ChatMessageItem.BotMessageItem>().lastOrNull() ?: return
        ttsManager.play(fromTap = true, text = answer.botAnswer.text)
        // The used flag is saved only when the engine chosen for a tap is OPEN_AI.
        if (ttsManager.selectEngine(fromTap = true) == app.tts.TtsEngine.OPEN_AI) ttsLaunchedFlagSaver()
    }

    // Any status other than PLAYING unpauses, INITIAL included.
    fun onPlayPauseClicked() = when (state.value.listenState.status) {
        app.tts.TtsStatus.PLAYING -> ttsManager.pause()
        else -> ttsManager.unpause()
    }

    fun onListenCloseClicked() = ttsManager.stop()

    fun onBackPressed(isListenVisible: Boolean) {
        // A visible listen panel stops playback before the base back handling runs.
        if (isListenVisible) ttsManager.stop()
        onBackPressed()
    }

    /** The chat's model: saved, greeted by, and the history fitted to its token limits. */
    private suspend fun setModel(model: GptModel) {
        // The model goes to the delegate first, then its token limits are applied to the history.
        gpt4Delegate.setModel(model)
        setupTokenLimitsUseCase.updateModel(model)
    }

    // Images, attachments and the tools panel
    /** An image chat's prompt: the request, and the answer that shows the generation's stages and then the image. */
    private suspend fun generateImage(text: String) {
        val request = Message.UserRequest(state.value.chatId, text, currentTimeProvider.now())
        // The answer's timestamp is one past the request's, so the two never share one; send's
        // timestamp filter would otherwise remove the answer along with a resent request.
        val answer = Message.BotAnswer(UUID.randomUUID().toString(), request.chatId, request.timestamp + 1, text = text, finished = true)
        val item = ChatItem.ChatMessageItem.BotMessageItem(answer, SpannedString(""))
        // No limit or connectivity check runs here and isInProgress stays unset; visualize then
        // fills in the image.
        updateState { copy(messages = messages + ChatItem.ChatMessageItem.UserMessageItem(request, notSent = false) + item) }
        imagesDelegate.visualize(item, ProcessErrorReference(this))
    }

    fun processError(error: Throwable?) = showError()

    fun onImageSettingsBadgeClicked() = imagesDelegate.onImageIconClicked()

    fun onImageSettingsSelected(imageSettings: com.cyridex.lib_image_settings.model.ImageSettings) {
        // The first-usage flag is set again on every change, not only the first.
        imageSettingsFirstUsage.onChanged(true)
        imagesDelegate.onImageSettingsChanged(imageSettings)
    }

    // Opens nothing when the answer has no visualization or no URL.
    fun onImageClicked(item: ChatItem.ChatMessageItem.BotMessageItem) =
        item.botAnswer.visualization?.getUrl?.let { sendAction(ChatEffect.OpenImage(it)) }

    fun onRetryGetImageUrl(item: ChatItem.ChatMessageItem.BotMessageItem) = imagesDelegate.onRetryGetImageUrl(item, ProcessErrorReference(this))

    fun onRetryImageGeneration(item: ChatItem.ChatMessageItem.BotMessageItem) = imagesDelegate.onRetryImageGeneration(item, ProcessErrorReference(this))

    fun onFilesAccepted(uris: List<android.net.Uri>) = inputPayloadDelegate.onPayloadFilesPicked(uris)

    fun onTakePictureGranted() = inputPayloadDelegate.onCameraImagePayloadTaken()

    fun onDeleteInputPayloadItemClicked(item: app.chat.payload.InputPayloadItem) = inputPayloadDelegate.onDeletePayloadItemClicked(item)

    fun onAddClicked() = toolsDelegate.onToggleToolsPanel()

    fun onToolItemClicked(item: presentation.tools.ToolItem) = toolsDelegate.onToolItemClicked(item)

    // Read on every use, so a changed flag applies from the next rendered answer on.
    private val isVisualizationAvailable get() = featureSwitcher.isEnabled(features.FeatureFlag.ANSWER_VISUALIZATION)

    // Message kinds other than these three map to null, and openSavedChat drops them with
    // mapNotNull. File items from history get no action prompts, unlike those from openFileChat.
    private fun Message.toItem(): ChatItem? = when (this) {
        is Message.UserRequest -> ChatItem.ChatMessageItem.UserMessageItem(this, notSent = false)
        is Message.BotAnswer -> ChatItem.ChatMessageItem.BotMessageItem(this, markdownParser.render(text).spannedText, isVisualizationAvailable = isVisualizationAvailable)
        is Message.FileMessage -> ChatItem.ChatMessageItem.FileMessageItem(this, emptyList())
        else -> null
    }
}
