/*
 * Runs the chat tools panel: it builds the tool list from feature flags and subscription status,
 * shows or hides the panel, and turns tool taps into chat effects. A tap enters through
 * onToolItemClicked, which rejects the current model if it is listed in the tool's requiredModels
 * and puts pro tools behind a paywall, then reaches onToolClicked, which checks attachment limits
 * before asking the UI to pick files, open the camera or start recognition. State changes go
 * through reduce on ChatState and one-off actions through dispatch of a ChatEffect. Lock flags are
 * recomputed each time the panel opens.
 */
package app.chat.delegates

import app.R
import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.limits.ChatConfigAdapter
import app.chat.payload.InputPayloadItem
import app.chat.payload.InputPayloadItem.FileInputPayloadItem
import app.chat.payload.InputPayloadItem.ImageInputPayloadItem
import usecase.CreateNewPhotoContainerUseCase
import features.FeatureSwitcher
import subscription.CheckHasSubscriptionUseCase
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import presentation.tools.ToolItem
import presentation.tools.ToolItem.ToolType

internal class ToolsViewModelDelegate(
    private val featureSwitcher: FeatureSwitcher,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val createNewPhotoContainerUseCase: CreateNewPhotoContainerUseCase,
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val chatConfigAdapter: ChatConfigAdapter,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModelDelegate<ChatState, ChatEffect>() {
    /**
     * Passes the limit as the only format argument, so maxCount 5 gives formatArgs ["5"].
     */
    private fun emitFileLimitError(maxCount: Int) {
        dispatch(
            ChatEffect.ShowLimitError(
                resourceId = R.string.files_limit_reached,
                formatArgs = listOf(maxCount.toString()),
            ),
        )
    }

    private fun emitPhotoLimitError(maxCount: Int) {
        dispatch(
            ChatEffect.ShowLimitError(
                resourceId = R.string.photos_limit_reached,
                formatArgs = listOf(maxCount.toString()),
            ),
        )
    }

    private fun launchFilePicker(mimeType: String) {
        dispatch(
            ChatEffect.PickFiles(mimeType),
        )
    }

    private fun emitRecognize() {
        dispatch(ChatEffect.StartRecognize)
    }

    fun onToolClicked(toolItem: ToolItem) {
        // Analytics
        analyticsAdapter.onChatToolTap(toolItem.type.analyticsName)

        // Limits are read from config on every tap, so a changed limit applies from the next tap
        // onward.
        val maxFiles = chatConfigAdapter.maxFilesLoad.toInt()
        val maxPhotos = chatConfigAdapter.maxImagesLoad.toInt()

        when (toolItem.type) {
            ToolType.RECOGNIZE -> {
                emitRecognize()
            }

            ToolType.ADD_FILE -> {
                // A null state counts as zero attachments, and only file items count here, not
                // images.
                val filesCount =
                    currentState()?.payloadItems
                        .orEmpty()
                        .count { it is FileInputPayloadItem }
                // The limit is inclusive: with maxFiles 3 and three files attached, 3 >= 3 shows
                // the error instead of the picker.
                if (filesCount >= maxFiles) {
                    emitFileLimitError(maxFiles)
                } else {
                    launchFilePicker("*/*")
                }
            }

            ToolType.ADD_PHOTO -> {
                val photosCount =
                    currentState()?.payloadItems
                        .orEmpty()
                        .count { it is ImageInputPayloadItem }
                if (photosCount >= maxPhotos) {
                    emitPhotoLimitError(maxPhotos)
                } else {
                    launchFilePicker("image/*")
                }
            }

            // The camera shares the photo limit with gallery picks because both count
            // ImageInputPayloadItem entries.
            ToolType.USE_CAMERA -> {
                val photosCount =
                    currentState()?.payloadItems
                        .orEmpty()
                        .count { it is ImageInputPayloadItem }
                if (photosCount >= maxPhotos) {
                    emitPhotoLimitError(maxPhotos)
                } else {
                    openCamera()
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Keeps the current tool list and its order and changes only isLocked; a tool that is not pro
     * is never locked, whatever the subscription.
     */
    private suspend fun checkProStatus() {
        val isSubscribed = checkHasSubscriptionUseCase()

        reduce { val state = this
            state.copy(
                tools =
                    state.tools.map { item ->
                        item.copy(
                            isLocked = item.type.isPro && !isSubscribed,
                        )
                    },
            )
        }
    }

    private inline fun <reified T : InputPayloadItem> hasAtLeastAttachments(count: Int): Boolean =
        (currentState()?.payloadItems?.count { it is T } ?: 0) >= count

    /**
     * Nothing happens while currentScope is null; otherwise the whole tool list is replaced with
     * the enabled types in ToolType.all order.
     */
    internal fun loadTools() {
        currentScope()?.launch {
            val isSubscribed = checkHasSubscriptionUseCase()
            val rawItems =
                ToolType
                    .all()
                    .filter { featureSwitcher.isFeatureEnabled(it.featureName) }
                    .map { type -> ToolItem(type = type, isLocked = type.isPro && !isSubscribed) }

            reduce { copy(tools = rawItems) }
        }
    }

    internal fun resetToolsIfIdle() {
        // Only an explicit true triggers the reduce, so a null state is left untouched.
        if (currentState()?.isToolsPanelVisible == true) {
            reduce { copy(isToolsPanelVisible = false) }
        }
    }

    internal fun onToggleToolsPanel() {
        currentScope()?.launch(dispatcherIo) {
            // A null state also takes this branch, so the panel opens only when the state exists
            // and says it is hidden.
            if (currentState()?.isToolsPanelVisible != false) {
                reduce { copy(isToolsPanelVisible = false) }
            } else {
                dispatch(ChatEffect.HideKeyboard)
                analyticsAdapter.onChatToolsPanelOpen()
                // Locks are refreshed before the panel is made visible, so it never appears with
                // outdated lock flags.
                checkProStatus()
                reduce { copy(isToolsPanelVisible = true) }
            }
        }
    }

    internal fun onToolItemClicked(item: ToolItem) {
        currentScope()?.launch {
            val requiredModels = item.type.requiredModels

            // When the current model is in the tool's requiredModels, the tap stops here with
            // model_not_supported and no subscription check runs.
            if (currentState()?.model in requiredModels) {
                dispatch(ChatEffect.ShowErrorMessage(R.string.model_not_supported))
                return@launch
            }

            val isSubscribed = checkHasSubscriptionUseCase()

            if (item.type.isPro && !isSubscribed) {
                dispatch(
                    ChatEffect.ShowPaywall(
                        htmlType = HtmlType.CHAT_TOOLS,
                        placement = Placement.CHAT_TOOLS,
                        false,
                    ) { bought ->
                        if (bought) {
                            // After a purchase the tap is replayed through onToolClicked, so
                            // attachment limits still apply.
                            onToolClicked(item)
                        }
                    },
                )
            } else {
                onToolClicked(item)
            }
        }
    }

    fun openCamera() {
        currentScope()?.launch(dispatcherIo) {
            val uri = createNewPhotoContainerUseCase()

            // A null container shows the default error message and leaves cameraImageUri
            // unchanged.
            if (uri == null) {
                dispatch(ChatEffect.ShowErrorMessage())
                return@launch
            }

            // The URI is stored in state before TakePicture is dispatched.
            reduce { copy(cameraImageUri = uri) }

            dispatch(ChatEffect.TakePicture(uri))
        }
    }
}
