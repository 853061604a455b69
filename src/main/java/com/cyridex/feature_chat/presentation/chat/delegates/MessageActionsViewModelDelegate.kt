package com.cyridex.feature_chat.presentation.chat.delegates

import android.net.Uri
import com.cyridex.feature_chat.presentation.chat.ChatItem.MessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatAction
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.feature_chat.presentation.interaction.InteractionType
import com.cyridex.feature_chat.presentation.interaction.PredefinedActions
import com.cyridex.lib_base.presentation.BaseViewModelDelegate
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_tts.tts.TtsEngine
import com.cyridex.lib_tts.tts.TtsManager
import actions.PredefinedActionProvider
import analytics.AnalyticsAdapter
import usecase.CheckTtsLaunchedBeforeUseCase
import usecase.PrepareMessagesForShareUseCase
import usecase.SaveTextForShareUseCase
import subscription.CheckHasSubscriptionUseCase
import strings.Strings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * ViewModel delegate responsible for handling various message actions within the chat.
 *
 * It handles actions like report, regenerate, share, sound, and more. It coordinates interactions with
 * analytics, text-to-speech services, and handles sharing of long texts through file creation.
 *
 * @property analyticsAdapter Analytics module for tracking user actions
 * @property ttsManager Text-to-speech manager for audio playback
 * @property dispatcherIo Coroutine dispatcher for IO operations
 * @property predefinedActionProvider Provider for predefined actions like regenerate
 * @property saveTextForShareUseCase Use case for saving text to file for sharing
 * @property prepareMessagesForShareUseCase Use case for preparing multiple messages for sharing
 * @property checkHasSubscriptionUseCase Use case for checking subscription status
 * @property checkTtsLaunchedBeforeUseCase Use case for checking TTS onboarding status
 *
 * @see MessageItem
 * @see BaseViewModelDelegate
 */
class MessageActionsViewModelDelegate(
    private val analyticsAdapter: AnalyticsAdapter,
    private val ttsManager: TtsManager,
    private val dispatcherIo: CoroutineDispatcher,
    private val predefinedActionProvider: PredefinedActionProvider,
    private val saveTextForShareUseCase: SaveTextForShareUseCase,
    private val prepareMessagesForShareUseCase: PrepareMessagesForShareUseCase,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val checkTtsLaunchedBeforeUseCase: CheckTtsLaunchedBeforeUseCase,
) : BaseViewModelDelegate<ChatState, ChatAction>() {

    suspend fun handleInteraction(
        chatItem: MessageItem,
        interactionType: InteractionType,
        onVisualizeClick: (MessageItem) -> Unit,
        onRewrite: suspend (action: String, displayText: String?, fileUri: Uri?) -> Unit,
    ) {
        // Interaction types not listed here are ignored. VISUALIZE is passed back to the caller
        // through onVisualizeClick instead of being handled in this class.
        when (interactionType) {
            InteractionType.REPORT -> onReportClicked(chatItem)
            InteractionType.COPY -> onCopyClicked(chatItem)
            InteractionType.SHARE -> onActionShareClicked(chatItem)
            InteractionType.SOUND_ON -> onActionSoundOnClicked(chatItem)
            InteractionType.SOUND_OFF -> onSoundOffClicked(chatItem)
            InteractionType.RE_ASK -> onAskAgainClicked(chatItem)
            InteractionType.VISUALIZE -> onVisualizeClick(chatItem)
            InteractionType.MORE -> onMoreClicked(chatItem)
            InteractionType.MAKE_IT_LONGER -> onMakeItLongerClicked(chatItem, onRewrite)
            InteractionType.MAKE_IT_SHORTER -> onMakeItShorterClicked(chatItem, onRewrite)
            InteractionType.REGENERATE -> onRegenerateClicked(chatItem, onRewrite)
            InteractionType.SELECT_TEXT -> onSelectTextClicked(chatItem)
            else -> Unit
        }
    }

    /**
     * Handles the click event for the "More" button on a message.
     *
     * Calculates whether the message is beyond the last answer and whether the 'Visualize' button is available,
     * then sends an action to show the more menu. Nothing is sent if there is no state or no answer yet.
     *
     * @param chatItem The message on which the "More" button was pressed.
     */
    fun onMoreClicked(chatItem: MessageItem) {
        val state = chatState ?: return

        // A message can only be compared against the last answer if one exists, so with no
        // AnswerItem in the list the menu is not shown at all.
        val lastAnswerTimestamp = state.chatItems
            .lastOrNull { it is MessageItem.AnswerItem }
            ?.timestamp ?: return

        // The comparison is strict: the last answer itself, having an equal timestamp, is not
        // beyond it.
        val beyondLastAnswer = chatItem.message.timestamp > lastAnswerTimestamp
        // Only interactive items can offer Visualize, and only when VISUALIZE is among their own
        // interactions.
        val isVisualizeAvailable = chatItem is MessageItem.InteractiveMessageItem
                && chatItem.interactions
            .contains(InteractionType.VISUALIZE)
        sendAction(ChatAction.ShowMoreMenu(chatItem, beyondLastAnswer, isVisualizeAvailable))
    }

    /**
     * Handles the click event for the "Regenerate" action on a message.
     *
     * Passes the predefined regenerate action to [onRewrite].
     */
    private fun onRegenerateClicked(
        chatItem: MessageItem,
        onRewrite: suspend (action: String, displayText: String?, fileUri: Uri?) -> Unit,
    ) {
        // When there is no scope nothing happens, not even the analytics event. If no regenerate
        // action is configured, only the analytics event is sent and onRewrite is not called.
        scope?.launch {
            analyticsAdapter.onRegenerateClicked(chatItem.analyticsParams)
            // A null file Uri is passed because a rewrite uses only the predefined prompt, with no
            // attachment.
            predefinedActionProvider.getAction(PredefinedActions.REGENERATE.value)
                ?.also { action ->
                    onRewrite(
                        action.text,
                        action.displayText,
                        null,
                    )
                }
        }
    }

    /**
     * Handles the click event for the "Report" action on a message.
     *
     * This method sends an analytics event for the report and notifies that the report was sent.
     *
     * @param chatItem The message item that has been marked to report.
     */
    private fun onReportClicked(chatItem: MessageItem) {
        analyticsAdapter.onReportClicked(chatItem.analyticsParams)
        sendAction(ChatAction.ReportSent)
    }

    fun onShareAllClicked() {
        // Preparing and saving the text can touch storage, so this runs on the IO dispatcher.
        scope?.launch(dispatcherIo) {
            analyticsAdapter.onShareAllClicked()
            // With no chat state the message list is empty, and an empty list is still passed on
            // to be prepared and shared.
            val messages = chatState?.chatItems
                ?.filterIsInstance<MessageItem>()
                ?.map { it.message }
                .orEmpty()
            val text = prepareMessagesForShareUseCase(messages)
            shareText(text)
        }
    }

    /**
     * Called when sharing as plain text did not work; the same text is then saved to a file and
     * shared that way, whatever its length.
     */
    fun onShareTextFailed(text: String) {
        scope?.launch(dispatcherIo) {
            saveTextAndShareFile(text)
        }
    }

    private suspend fun saveTextAndShareFile(text: String) {
        analyticsAdapter.onSaveTextForShare()
        saveTextForShareUseCase(text)
            .onSuccess { file ->
                sendAction(ChatAction.ShareFile(file))
            }
            .onFailure {
                // The cause of the failure is dropped; the user always sees the UNKNOWN share
                // error.
                sendAction(ChatAction.ShareFailed(Strings.ShareError.UNKNOWN))
            }
    }

    private suspend fun shareText(text: String) {
        // Texts of 50000 characters or more are not sent inline; they are written to a file and
        // shared as a file, so 49999 characters goes as text and 50000 goes as a file.
        if (text.length < 50000) {
            sendAction(ChatAction.ShareText(text))
        } else {
            saveTextAndShareFile(text)
        }
    }

    private fun getMessageText(chatItem: MessageItem): String {
        // For a user request the text property is used in place of content; every other message
        // type falls back to content.
        return (chatItem.message as? Message.UserRequest)?.text ?: chatItem.message.content
    }

    private fun onCopyClicked(chatItem: MessageItem) {
        analyticsAdapter.onCopyClicked(chatItem.analyticsParams)
        sendAction(ChatAction.CopyText(getMessageText(chatItem)))
    }

    private fun onAskAgainClicked(chatItem: MessageItem) {
        analyticsAdapter.onAskAgainClicked(chatItem.analyticsParams)
        sendAction(ChatAction.AskAgain(getMessageText(chatItem)))
    }

    private fun onSelectTextClicked(chatItem: MessageItem) {
        analyticsAdapter.onSelectTextClicked(chatItem.analyticsParams)
        sendAction(ChatAction.SelectText(getMessageText(chatItem)))
    }

    /**
     * Shares the text of the given [chatItem]. Short texts are shared as text,
     * longer ones are saved to a file which is shared instead.
     */
    private fun onActionShareClicked(chatItem: MessageItem) {
        // The analytics event is sent right away, before and independent of the scope, so it is
        // recorded even when no scope is set.
        analyticsAdapter.onShareClicked(chatItem.analyticsParams)
        scope?.launch(dispatcherIo) {
            val text = getMessageText(chatItem)
            shareText(text)
        }
    }

    /**
     * Stops the TTS playback. Called for the 'sound-off' interaction on a message item.
     *
     * @param chatItem The message item whose playback is being stopped.
     */
    private fun onSoundOffClicked(chatItem: MessageItem) {
        analyticsAdapter.onSoundOffClicked(chatItem.analyticsParams)
        ttsManager.stop()
    }

    /**
     * Plays the text of the given [chatItem] using the text-to-speech manager.
     * Called for the 'sound-on' interaction on a message item. If the OpenAI engine
     * would be used and TTS was not launched before, the TTS onboarding is shown instead.
     *
     * @param chatItem The message item whose text should be spoken.
     */
    private suspend fun onActionSoundOnClicked(chatItem: MessageItem) {
        // The subscription status picks the TTS engine and is also passed to speak, so both calls
        // see the same value.
        val hasSubscription = checkHasSubscriptionUseCase()
        val engine = ttsManager.engineFor(hasSubscription)
        when {
            // The onboarding check only applies when the chosen engine is OPEN_AI; any other
            // engine speaks right away. When onboarding is shown, no analytics event is sent and
            // current playback is not stopped.
            engine == TtsEngine.OPEN_AI && !checkTtsLaunchedBeforeUseCase() ->
                sendAction(ChatAction.ShowTtsOnboarding)

            else -> {
                analyticsAdapter.onSoundOnClicked(chatItem.analyticsParams)
                // Playback is stopped before speaking so that a new message replaces whatever is
                // playing instead of overlapping it.
                ttsManager.stop()
                ttsManager.speak(hasSubscription, getMessageText(chatItem))
            }
        }
    }

    /**
     * Handles the click event for the "Make it longer" action on a message.
     *
     * Passes the predefined make it longer action to [onRewrite].
     */
    private fun onMakeItLongerClicked(
        chatItem: MessageItem,
        onRewrite: suspend (action: String, displayText: String?, fileUri: Uri?) -> Unit,
    ) {
        scope?.launch {
            analyticsAdapter.onMakeItLongerClicked(chatItem.analyticsParams)
            predefinedActionProvider.getAction(PredefinedActions.MAKE_IT_LONGER.value)
                ?.also { action ->
                    onRewrite(
                        action.text,
                        action.displayText,
                        null,
                    )
                }
        }
    }

    /**
     * Handles the click event for the "Make it shorter" action on a message.
     *
     * Passes the predefined make it shorter action to [onRewrite].
     */
    private fun onMakeItShorterClicked(
        chatItem: MessageItem,
        onRewrite: suspend (action: String, displayText: String?, fileUri: Uri?) -> Unit,
    ) {
        scope?.launch {
            analyticsAdapter.onMakeItShorterClicked(chatItem.analyticsParams)
            predefinedActionProvider.getAction(PredefinedActions.MAKE_IT_SHORTER.value)
                ?.also { action ->
                    onRewrite(
                        action.text,
                        action.displayText,
                        null,
                    )
                }
        }
    }
}
