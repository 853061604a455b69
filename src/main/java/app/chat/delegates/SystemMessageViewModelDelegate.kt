/*
 * Turns a send-limit result into a system message that is streamed into chat state, and handles
 * taps on that message. addSystemMessage launches one collection job on the IO dispatcher. That
 * job maps each fetched ChatMessage to a SystemMessageItem, swaps it into the message list and
 * toggles isLoading. The shared job field lets a later call or cancelAddingMessage stop the
 * running stream. logSystemMessage and resolveModel report a tap to analytics, and resolveModel
 * also stops the stream and picks a fallback model.
 */
package app.chat.delegates

import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.ChatResponseFetcher
import app.chat.api.ChatSendLimitResult
import app.chat.model.ChatMessage
import app.chat.model.ChatMessage.MessageLimitType
import app.coroutines.cancelJob
import app.R
import time.CurrentTimeProvider
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.SystemMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.ShowError
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.SystemMessageAction
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.GptModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal class SystemMessageViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val getSystemChatMessageUseCase: ChatResponseFetcher,
    private val currentTimeProvider: CurrentTimeProvider,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModelDelegate<ChatState, ChatEffect>() {
    /**
     * Holds the running fetch so the next addSystemMessage or cancelAddingMessage can cancel it
     * through cancelJob.
     */
    private var job: Job? = null

    private fun replaceSystemMessage(
        items: List<ChatItem>,
        item: SystemMessageItem,
    ): List<ChatItem> {
        // Keeps at most one system message by dropping every existing SystemMessageItem and
        // appending the new one, e.g. [user, system, bot] plus new S becomes [user, bot, S].
        return items
            .filter { it !is SystemMessageItem }
            .plus(item)
    }

    fun addSystemMessage(result: ChatSendLimitResult) {
        job?.cancelJob()
        job =
            currentScope()?.launch(dispatcherIo) {
                // If state, model or chatMode is missing, the job ends without fetching and
                // without touching isLoading.
                val model = currentState()?.model ?: return@launch
                val chatMode = currentState()?.chatMode ?: return@launch
                var partIndex = 0
                getSystemChatMessageUseCase.fetchResponse(result, model, chatMode)
                    .map { message -> createSystemMessageItem(message) }
                    .catch {
                        // On a failed stream, loading is cleared and a ShowError effect is sent;
                        // parts already shown stay in the list.
                        reduce { copy(isLoading = false) }
                        sendErrorEvent()
                    }
                    .collect { item ->
                        // Only the first part of the response reports the limit to analytics.
                        val isLimitReached =
                            item.limitReachedReason.takeIf {
                                // partIndex counts collected items, so only the item at index 0
                                // passes takeIf and later items give null.
                                partIndex == 0
                            }
                        isLimitReached?.let {
                            analyticsAdapter.onLimitReached(
                                it,
                            )
                        }
                        val messages =
                            currentState()
                                ?.messages ?: return@collect
                        val newMessages = replaceSystemMessage(messages, item)
                        reduce { copy(messages = newMessages) }

                        // Parts still in progress keep the loading flag on; the final part waits
                        // 500 ms, may dispatch the paywall action, then clears loading.
                        if (item.inProgress) {
                            reduce { copy(isLoading = true) }
                            partIndex++
                        } else {
                            delay(500.milliseconds)
                            if (item.type.opensPaywall) {
                                dispatch(SystemMessageAction(item.actionTitle, item.text, item.actionEmoji))
                            }

                            reduce { copy(isLoading = false) }
                            partIndex++
                        }
                    }
            }
    }

    fun logSystemMessage(systemMessageItem: SystemMessageItem) {
        with(systemMessageItem) {
            analyticsAdapter.onInfoMessageTapFree(
                model = modelAnalyticsName,
                source = sourceAnalyticsName,
            )
        }
        dispatch(
            SystemMessageAction(
                messageTitle = systemMessageItem.actionTitle,
                messageText = systemMessageItem.text,
                messageButton = systemMessageItem.actionEmoji,
            ),
        )
    }

    /**
     * Maps the tapped limit type to a fallback model: the DeepSeek R1 and GPT-4 Pro daily limits
     * give GPT4oMINI, the Claude Sonnet limit gives CLAUDE_HAIKU, and any other type gives null.
     */
    fun resolveModel(systemMessageItem: SystemMessageItem): GptModel? {
        with(systemMessageItem) {
            analyticsAdapter.onInfoMessageTapPro(
                model = modelAnalyticsName,
                source = sourceAnalyticsName,
            )
        }
        // Stops the stream before returning, so a partial message does not keep updating after the
        // model switch.
        cancelAddingMessage()
        return when (systemMessageItem.type) {
            MessageLimitType.DEEP_SEEK_R1_DAILY_MESSAGES_LIMIT,
            MessageLimitType.GPT4_PRO_DAILY_MESSAGES_LIMIT,
            -> GptModel.GPT4oMINI
            MessageLimitType.CLAUDE_SONNET_DAILY_MESSAGES_LIMIT -> GptModel.CLAUDE_HAIKU
            else -> null
        }
    }

    fun cancelAddingMessage() {
        job?.cancelJob()
        reduce { copy(isLoading = false) }
    }

    private fun sendErrorEvent() {
        dispatch(ShowError(R.string.error_message))
    }

    /**
     * Takes the timestamp when each part is mapped, so every streamed part carries its own current
     * time.
     */
    private fun createSystemMessageItem(messages: ChatMessage) =
        SystemMessageItem(
            currentTimeProvider.now(),
            messages.limitType,
            messages.aiName,
            messages.mode,
            messages.message,
            messages.isTypingState,
            messages.modelEmoji,
            messages.modelKind,
            messages.modelNameTitle,
        )
}
