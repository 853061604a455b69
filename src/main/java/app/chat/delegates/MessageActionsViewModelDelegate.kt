/*
 * Turns taps on a chat message's action menu into analytics events, one-shot chat effects,
 * text-to-speech calls or new model requests. onActionClicked routes an ActionType to the matching
 * handler, and most handlers log through the analytics adapter before dispatching an effect. Every
 * share path ends in shareText, which sends text directly below a length limit and otherwise
 * writes it to a file through saveTextAndShareFile. saveTextAndShareFile is also the fallback when
 * sharing plain text fails. Coroutine work starts in the delegate's current scope and is skipped
 * when that scope is null.
 */
package app.chat.delegates

import app.R
import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.ConversationSummarizer
import app.chat.api.FileDownloader
import app.chat.api.ValidityCheck
import app.interaction.ActionType
import app.interaction.PredefinedActionType
import app.tts.TtsEngine
import app.tts.TtsManager
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.UserMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.Message.UserRequest
import prompts.PredefinedActionProvider
import kotlinx.coroutines.CoroutineDispatcher
import subscription.CheckHasSubscriptionUseCase
import kotlinx.coroutines.launch

class MessageActionsViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val ttsManager: TtsManager,
    private val dispatcherIo: CoroutineDispatcher,
    private val predefinedActionProvider: PredefinedActionProvider,
    private val saveTextForShareUseCase: FileDownloader,
    private val prepareMessagesForShareUseCase: ConversationSummarizer,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val checkTtsLaunchedBeforeUseCase: ValidityCheck,
) : ViewModelDelegate<ChatState, ChatEffect>() {
    /**
     * Opens the action sheet for a message, telling it whether the message is newer than the
     * latest user message and whether the message offers visualization.
     */
    fun onMoreClicked(chatItem: ChatMessageItem) {
        // Returns without dispatching when there is no state or no user message in the list, so
        // the sheet does not open in those cases.
        val items = currentState()?.messages ?: return
        val lastUserMessageItem =
            items.findLast { item -> item is UserMessageItem } ?: return

        // The comparison is strictly later: a bot reply at timestamp 200 after a user message at
        // 150 gives true, while the last user message compared with itself gives false.
        val isAfterLastUserRequest = chatItem.message.timestamp > lastUserMessageItem.timestamp
        val isVisualizeAvailable = chatItem is BotMessageItem &&
                chatItem.actions.contains(ActionType.VISUALIZE)

        dispatch(ChatEffect.ShowMessageActions(chatItem, isAfterLastUserRequest, isVisualizeAvailable))
    }

    /**
     * Sends the predefined regenerate prompt through onRequest; the chat item is used only as the
     * analytics sender, not as prompt content.
     */
    fun onRegenerateClicked(
        chatItem: ChatMessageItem,
        onRequest: suspend (String, String, List<UserRequest.Part.Image>) -> Unit
    ) {
        currentScope()?.launch {
            analyticsAdapter.onMenuRegenerate(chatItem.sender)

            // When no predefined action has this id, nothing is requested. Otherwise the shown
            // text falls back to the prompt text when displayText is null, and no images are
            // attached.
            predefinedActionProvider
                .findPredefinedAction(
                    id = PredefinedActionType.REGENERATE.id,
                )?.let { predefinedAction ->
                    onRequest(
                        predefinedAction.text,
                        predefinedAction.displayText ?: predefinedAction.text,
                        emptyList(),
                    )
                }
        }
    }

    fun onReportClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuReport(chatItem.sender)
        dispatch(ChatEffect.ReportSent)
    }

    fun onShareAllClicked() {
        // Runs on the IO dispatcher because the conversation is summarized and may be written to a
        // file.
        currentScope()?.launch(context = dispatcherIo) {
            analyticsAdapter.onChatMenuShareTap()
            // Chat items that are not messages are dropped; a missing state yields an empty list
            // that is still summarized and shared.
            val items = currentState()?.messages?.filterIsInstance<ChatMessageItem>()
            val messages = items?.map { it.message } ?: emptyList()

            val cleanedText = prepareMessagesForShareUseCase.summarizeConversation(messages)
            shareText(cleanedText)
        }
    }

    /**
     * Fallback for when sharing plain text fails: the same text is saved as a txt file and shared
     * as a file instead.
     */
    fun onShareTextFailed(text: String) {
        currentScope()?.launch(context = dispatcherIo) {
            // save text as txt and share
            saveTextAndShareFile(text)
        }
    }

    private suspend fun saveTextAndShareFile(text: String) {
        analyticsAdapter.onShareConvertTxt()
        // A failed save shows the share error message instead of a share effect.
        saveTextForShareUseCase(text).fold(
            onSuccess = { file -> dispatch(ChatEffect.ShareFile(file)) },
            onFailure = { dispatch(ChatEffect.ShowError(R.string.share_file_error)) },
        )
    }

    private suspend fun shareText(text: String) {
        // The limit is exclusive: 49,999 characters are shared as text, while 50,000 go through
        // the file path.
        when (text.length < 50_000) {
            true -> dispatch(ChatEffect.ShareText(text))
            // too big text to share, share as file instead
            false -> saveTextAndShareFile(text)
        }
    }

    /**
     * User requests show their displayText when it is set and fall back to the raw text; every
     * other message uses its text. Copy, re-ask, select, share and listen all read this value.
     */
    private val ChatItem.ChatMessageItem.displayText: String
        get() = when (val message = this.message) {
            is Message.UserRequest ->
                message.displayText ?: message.text
            else ->
                message.text
        }

    /**
     * Suspends only for SOUND_ON, which runs in the caller's coroutine; the other handlers either
     * return at once or launch their own coroutine.
     */
    suspend fun onActionClicked(
        chatItem: ChatMessageItem,
        action: ActionType,
        onVisualize: (ChatMessageItem) -> Unit,
        onRequest: suspend (String, String, List<UserRequest.Part.Image>) -> Unit,
    ) {
        // Action types not listed here are ignored.
        when (action) {
            ActionType.REPORT -> onReportClicked(chatItem)
            ActionType.COPY -> onCopyClicked(chatItem)
            ActionType.SHARE -> onActionShareClicked(chatItem)
            ActionType.SOUND_ON -> onActionSoundOnClicked(chatItem)
            ActionType.SOUND_OFF -> onSoundOffClicked(chatItem)
            ActionType.RE_ASK -> onReAskClicked(chatItem)
            ActionType.VISUALIZE -> onVisualize(chatItem)
            ActionType.MORE -> onMoreClicked(chatItem)
            ActionType.MAKE_IT_LONGER -> onMakeItLongerClicked(chatItem, onRequest)
            ActionType.MAKE_IT_SHORTER -> onMakeItShorterClicked(chatItem, onRequest)
            ActionType.REGENERATE -> onRegenerateClicked(chatItem, onRequest)
            ActionType.SELECT_TEXT -> onSelectTextClicked(chatItem)
            else -> Unit
        }
    }

    fun onCopyClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuCopy(chatItem.sender)
        dispatch(ChatEffect.CopyText(chatItem.displayText))
    }

    fun onReAskClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuReAsk(chatItem.sender)
        // Puts the message text into the input field so the user can edit it and send it again.
        dispatch(ChatEffect.SetInputText(chatItem.displayText))
    }

    fun onSelectTextClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuSelectText(chatItem.sender)
        dispatch(ChatEffect.SelectText(chatItem.displayText))
    }

    fun onActionShareClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuShare(chatItem.sender)
        // Launched on IO because long text may be written to a file.
        currentScope()?.launch(context = dispatcherIo) {
            shareText(chatItem.displayText)
        }
    }

    fun onSoundOffClicked(chatItem: ChatMessageItem) {
        analyticsAdapter.onMenuStop(chatItem.sender)
        ttsManager.stop()
    }

    private suspend fun onActionSoundOnClicked(chatItem: ChatMessageItem) {
        val hasSubscription = checkHasSubscriptionUseCase()

        // selectEngine is called first, and the launched-before check runs only when it picks
        // OPEN_AI. A false result from that check shows the TTS limit instead of playing, and no
        // listen event is logged.
        if (
            ttsManager.selectEngine(fromTap = true) == TtsEngine.OPEN_AI &&
            !checkTtsLaunchedBeforeUseCase()
        ) {
            dispatch(ChatEffect.ShowTtsLimit)
        } else {
            analyticsAdapter.onMenuListen(chatItem.sender)
            // Any current playback is stopped before the new text starts.
            ttsManager.stop()
            ttsManager.play(fromTap = true, text = chatItem.displayText)
        }
    }

    /**
     * Same flow as regenerate, using the make-it-longer predefined prompt.
     */
    fun onMakeItLongerClicked(
        chatItem: ChatMessageItem,
        onRequest: suspend (String, String, List<UserRequest.Part.Image>) -> Unit,
    ) {
        currentScope()?.launch {
            analyticsAdapter.onMenuLonger(chatItem.sender)

            predefinedActionProvider
                .findPredefinedAction(
                    id = PredefinedActionType.MAKE_IT_LONGER.id,
                )?.let { predefinedAction ->
                    onRequest(
                        predefinedAction.text,
                        predefinedAction.displayText ?: predefinedAction.text,
                        emptyList(),
                    )
                }
        }
    }

    /**
     * Same flow as regenerate, using the make-it-shorter predefined prompt.
     */
    fun onMakeItShorterClicked(
        chatItem: ChatMessageItem,
        onRequest: suspend (String, String, List<UserRequest.Part.Image>) -> Unit,
    ) {
        currentScope()
            ?.launch {
                analyticsAdapter.onMenuShorter(chatItem.sender)

                predefinedActionProvider.findPredefinedAction(
                    id = PredefinedActionType.MAKE_IT_SHORTER.id,
                )?.let { predefinedAction ->
                    onRequest(
                        predefinedAction.text,
                        predefinedAction.displayText ?: predefinedAction.text,
                        emptyList(),
                    )
                }
            }
    }
}
