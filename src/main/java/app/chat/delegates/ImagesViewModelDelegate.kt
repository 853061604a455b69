/*
 * Runs image generation and answer visualization for bot messages inside the chat view model, and
 * keeps the chat message list and message storage in step with each visualization change. A
 * visualization starts a generation flow on the IO dispatcher and stores its job under the bot
 * answer id until a url arrives or the flow fails. Retries branch on the visualization type: they
 * either re-fetch an image by its generation id or start the flow again. The delegate also places
 * image settings items in the message list and reports analytics events along the way.
 */
package app.chat.delegates

import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.MessageUpdater
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatSettingsItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ImageSettingsItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem as MessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.Message.BotAnswer
import com.cyridex.lib_open_ai.client.Message.BotAnswer.Visualization.Type as VisualizationType
import errors.ChatError
import images.GenerateImageUseCase
import images.GetImageUseCase
import images.IncreaseImageGenerationCountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import time.CurrentTimeProvider
import timber.log.Timber

class ImagesViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    val getImageUseCase: GetImageUseCase,
    private val updateMessageUseCase: MessageUpdater,
    private val increaseImageGenerationCountUseCase: IncreaseImageGenerationCountUseCase,
    private val generateImageUseCase: GenerateImageUseCase,
    private val dispatcherIo: CoroutineDispatcher,
    private val currentTimeProvider: CurrentTimeProvider,
) : ViewModelDelegate<ChatState, ChatEffect>() {

    /**
     * Keyed by bot answer id and filled by visualize; an entry is removed when an emission carries
     * a url, when the flow fails, or when the delegate unbinds. hasPendingVisualization reads it.
     */
    private val pendingVisualizationJobs: MutableMap<String, Job> = mutableMapOf()

    fun trackImageGenerationStart(
        item: BotMessageItem,
        showImagePaywall: Boolean,
    ) {
        // Fires only for IMAGE_GENERATION answers with the paywall flag set. The size and style
        // names are sent when the state holds image settings; otherwise the call takes no
        // arguments.
        if (item.botAnswer.visualization?.type == VisualizationType.IMAGE_GENERATION && showImagePaywall) {
            currentState()?.imageSettings?.apply {
                analyticsAdapter.onImageGenerationDownload(size.analyticsName, style.analyticsName)
            } ?: run {
                analyticsAdapter.onImageGenerationDownload()
            }
        }
    }

    fun onRetryImageGeneration(
        chatItem: MessageItem,
        onError: suspend (Throwable) -> Unit,
    ) {
        // Only bot messages carry a visualization, so every other message type is ignored.
        when (chatItem) {
            is BotMessageItem -> {
                visualize(chatItem, onError)
            }

            else -> Unit
        }
    }

    fun onRetryGetImageUrl(
        item: BotMessageItem,
        onError: suspend (Throwable) -> Unit,
    ) {
        // Nothing is launched when there is no scope. A null or other visualization type does
        // nothing.
        currentScope()?.launch(dispatcherIo) {
            when (item.botAnswer.visualization?.type) {
                VisualizationType.IMAGE_GENERATION -> retryImageGeneration(item)
                VisualizationType.ANSWER_VISUALIZATION -> retryVisualizeWithAnalytics(item, onError)
                else -> Unit
            }
        }
    }

    private suspend fun retryImageGeneration(item: BotMessageItem) {
        // The retry event is recorded before the guard, so it is reported even when url resolution
        // had not failed.
        analyticsAdapter.onImageGenerationRetryDownload()

        if (item.botAnswer.visualization?.isUrlResolvingFailed != true) return

        // The fetched visualization replaces the old one in place. When the state has no messages,
        // the function returns without changing anything.
        item.botAnswer.visualization?.imageGenerationId?.let { id ->
            getImageUseCase(id).let { visualization ->
                val currentItems = currentState()?.messages ?: return
                val nextItems = updateBotImageVisualization(currentItems, item.botAnswer, visualization)
                reduce { copy(messages = nextItems) }
            }
        }
    }

    private fun retryVisualizeWithAnalytics(
        item: BotMessageItem,
        onError: suspend (Throwable) -> Unit,
    ) {
        analyticsAdapter.onAnswerVisualizationRetryDownload()
        visualize(item, onError)
    }

    fun hasPendingVisualization(chatItem: MessageItem): Boolean {
        return chatItem is BotMessageItem && pendingVisualizationJobs[chatItem.botAnswer.id] != null
    }

    fun visualize(
        chatItem: BotMessageItem,
        onError: suspend (Throwable) -> Unit,
    ) {
        val scope = currentScope() ?: return
        // Launching again for the same answer id overwrites the map entry with the new job.
        pendingVisualizationJobs[chatItem.botAnswer.id] = scope.launch(dispatcherIo) {
            // Before generation starts, the answer is persisted and shown with an empty
            // visualization, so the item leaves any earlier failed state.
            val initialVisualization = BotAnswer.Visualization()
            val initialItem = chatItem.botAnswer.copy(visualization = initialVisualization)
            updateMessageUseCase.updateMessage(initialItem)

            val currentItems = currentState()?.messages ?: return@launch
            val nextItems = updateBotImageVisualization(currentItems, chatItem.botAnswer, initialVisualization)
            reduce { copy(messages = nextItems) }
            analyticsAdapter.onImageRequestSent()

            // The query is the message text. The settings are read once from the state at launch,
            // so later settings changes do not affect this flow.
            val state = currentState() ?: return@launch
            generateImageUseCase.invoke(
                query = chatItem.message.text,
                imageSettings = state.imageSettings,
            ).onCompletion { cause ->
                val thisError = if (cause == null) {
                    // A flow that completes normally still counts as failed when the item is still
                    // listed but never received a url. If the item has been removed from the list,
                    // the outcome is treated as success.
                    val currentItem = currentState()?.messages
                        ?.filterIsInstance<BotMessageItem>()
                        ?.find { it.botAnswer.id == chatItem.botAnswer.id }
                    // A flow that ends without an image url for a still shown item counts as failed
                    if (currentItem != null && currentItem.botAnswer.visualization?.getUrl == null) {
                        ChatError.NoImageUrl()
                    } else {
                        null
                    }
                } else {
                    cause
                }
                when (thisError) {
                    null -> Unit

                    else -> {
                        // The failure marks the visualization with isUrlResolvingFailed = true.
                        // retryImageGeneration then accepts a later retry, and onError runs last
                        // with the cause or the NoImageUrl error.
                        pendingVisualizationJobs.remove(chatItem.botAnswer.id)
                        val currentItems = currentState()?.messages ?: emptyList()
                        val failedVisualization = BotAnswer.Visualization(isUrlResolvingFailed = true)
                        val nextItems = updateBotImageVisualization(currentItems, chatItem.botAnswer, failedVisualization)
                        reduce { copy(messages = nextItems) }
                        onError(thisError)
                    }
                }
            }.catch { e -> Timber.e(e) }
                .collect { visualization ->
                    if (visualization.getUrl != null) {
                        currentState()?.imageSettings?.apply {
                            analyticsAdapter.onImageReady(size.analyticsName, style.analyticsName)
                        } ?: run {
                            analyticsAdapter.onImageReady()
                        }
                        increaseImageGenerationCountUseCase.invoke()
                        pendingVisualizationJobs.remove(chatItem.botAnswer.id)
                    }
                    val updatedItem = chatItem.botAnswer.copy(visualization = visualization)
                    updateMessageUseCase.updateMessage(updatedItem)
                    val currentItems = currentState()?.messages ?: return@collect
                    val nextItems = updateBotImageVisualization(currentItems, chatItem.botAnswer, visualization)
                    reduce { copy(messages = nextItems) }
                }
        }
    }

    suspend fun getItemsWithVisualization(
        items: List<ChatItem>,
        answer: BotAnswer,
    ): List<ChatItem> {
        // Returns items unchanged when the answer has no visualization. Otherwise it records a
        // detected link and swaps the item's visualization.
        return answer.visualization
            ?.run {
                analyticsAdapter.onImageLinkDetected()
                updateBotImageVisualization(items, answer, this)
            }
            ?: items
    }

    private suspend fun updateBotImageVisualization(
        items: List<ChatItem>,
        answer: BotAnswer,
        visualization: BotAnswer.Visualization,
    ): List<ChatItem> {
        // Looks up the bot item by answer id rather than by equality. The input list is returned
        // untouched when no item matches.
        val oldItem = items
            .filterIsInstance<BotMessageItem>()
            .find { it.botAnswer.id == answer.id }
            ?: return items
        val oldItemIndex = items.indexOf(oldItem)
        return if (oldItemIndex == -1) {
            items
        } else {
            val updatedAnswer = oldItem.botAnswer.copy(visualization = visualization)
            updateMessageUseCase.updateMessage(updatedAnswer)
            items
                .toMutableList()
                .apply {
                    val newItem = oldItem.copy(
                        botAnswer = updatedAnswer,
                        isVisualizationAvailable = oldItem.isVisualizationAvailable,
                    )
                    // Inserting after the old index and then removing the old index keeps the
                    // position. For [A, B, C] with B at 1, the steps give [A, B, B', C] and then
                    // [A, B', C].
                    add(oldItemIndex + 1, newItem)
                    removeAt(oldItemIndex)
                }
                .toList()
        }
    }

    fun onImageIconClicked() {
        // "icon" is the source label sent with the open event.
        analyticsAdapter.onImageSettingsOpen("icon")
        dispatch(ChatEffect.OpenImageSettings)
    }

    fun addImageSettingsItem() {
        // Appends a settings item with default ImageSettings at the current time.
        // state.imageSettings is left as it was.
        reduce {
            val newItems = messages.toMutableList().apply {
                ImageSettingsItem(timestamp = currentTimeProvider(), imageSettings = ImageSettings())
                    .also { add(it) }
            }
            copy(messages = newItems)
        }
    }

    /**
     * The chosen settings are stored in the state as well as in the list, so the next visualize
     * call passes them to generateImageUseCase.
     */
    fun onImageSettingsChanged(imageSettings: ImageSettings) {
        analyticsAdapter.onImageSettingsApply(
            imageSettings.size.analyticsName,
            imageSettings.style.analyticsName,
        )
        reduce {
            copy(
                messages = insertImageSettingsItem(messages, imageSettings),
                imageSettings = imageSettings,
            )
        }
    }

    fun onLoadVisualizationFailed(item: BotMessageItem) {
        // Only logs the item; no state changes and no retry follow.
        Timber.d("Load visualization failed for item: $item")
    }

    // Replaces a trailing settings item, or the one right before a trailing chat settings item; else appends
    private fun insertImageSettingsItem(
        items: List<ChatItem>,
        imageSettings: ImageSettings,
    ): List<ChatItem> {
        val id = currentTimeProvider()
        val item = ImageSettingsItem(timestamp = id, imageSettings = imageSettings)

        val lastIndex = items.size - 1
        // This reads the second-to-last element before any branch runs; it is null when items
        // hold fewer than two elements.
        val secondToLastItem = items.getOrNull(lastIndex - 1)
        val lastItem = items.lastOrNull()
        // Example for the trailing case: [X, S] becomes [X, S'], because S' is added at index 2
        // and S is removed at index 1.
        return if (lastItem is ImageSettingsItem) {
            val insertIndex = items.indexOf(lastItem)
            if (insertIndex == -1) {
                items
            } else {
                val newItems = items.toMutableList()
                newItems.add(insertIndex + 1, item)
                newItems.removeAt(insertIndex)
                newItems.toList()
            }
        } else if (
            secondToLastItem is ImageSettingsItem && lastItem is ChatSettingsItem
        ) {
            val newItems = items
                .toMutableList()
                .apply {
                    removeAt(lastIndex - 1)
                    add(item)
                }
            newItems
        } else {
            // In every other case, including an empty list, the new item is appended to the end.
            items + item
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // After unbind, hasPendingVisualization reports false for every item.
        pendingVisualizationJobs.clear()
    }
}
