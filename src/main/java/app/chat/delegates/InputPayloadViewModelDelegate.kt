/*
 * Manages the attachments in the chat input state. Picked URIs are resolved to a name and MIME
 * type, split into image and file items, and checked against what is already attached and against
 * per-type count limits before being appended to state. After each pick, every attached item whose
 * textless flag is true and that has no running job is processed in the background: files go
 * through the document repository and images through the photo use case. Each result either
 * updates the matching item or removes it with an error message. Running jobs are kept in a
 * URI-keyed map so deletion can cancel them and work is not started twice.
 */
package app.chat.delegates

import android.net.Uri
import app.R
import app.base.presentation.ViewModelDelegate
import app.limits.ChatConfigAdapter
import app.chat.payload.InputPayloadItem
import app.chat.payload.InputPayloadItem.FileInputPayloadItem
import app.chat.payload.InputPayloadItem.ImageInputPayloadItem
import repository.TextFilesRepository
import ads.error.DocErrorInfo
import app.platform.ContentDetailsProvider
import app.talmenex.domain.DocRepository
import usecase.DeletePhotoUseCase
import usecase.PhotoUseCase
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.ShowErrorMessage
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.ShowGenericError
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Name and MIME type come from two separate ContentDetailsProvider instances; only getFileName is
 * called on the first and only getMimeType on the second.
 */
internal class InputPayloadViewModelDelegate(
    private val getFileNameUseCase: ContentDetailsProvider,
    private val getFileTypeUseCase: ContentDetailsProvider,
    private val processDocUseCase: DocRepository,
    private val processPhotoUseCase: PhotoUseCase,
    private val chatConfigAdapter: ChatConfigAdapter,
    private val deleteDocUseCase: TextFilesRepository,
    private val deletePhotoUseCase: DeletePhotoUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : ViewModelDelegate<ChatState, ChatEffect>() {

    /**
     * In-flight processing jobs keyed by the URI they were started for; each entry is put right
     * after launch and removed by the job's completion handler, which also fires on cancellation.
     * resumeUploads reads it to avoid a second job for the same URI, and deletion cancels through
     * it. A concurrent map fits because completion handlers can run on a different thread from the
     * code that inserts.
     */
    private val activeJobs: MutableMap<Uri, Job> = ConcurrentHashMap()
    /**
     * The most recent camera-image job; the next capture joins it before starting, so camera
     * images are processed one after another.
     */
    private var activeJob: Job? = null

    /**
     * Runs the whole pick pipeline in one coroutine; if currentScope() is null, nothing happens.
     */
    fun onPayloadFilesPicked(uris: List<Uri>) {
        currentScope()?.launch {
            // URIs whose name or MIME type resolves to null are dropped here without any error
            // message.
            val pendingPayloads = uris.mapNotNull { uri ->
                val fileName = getFileNameUseCase.getFileName(uri)
                val fileType = getFileTypeUseCase.getMimeType(uri)
                if (fileName != null && fileType != null) {
                    PendingPayload(uri, fileName, fileType)
                } else {
                    null
                }
            }

            // Classification is by MIME prefix only: "image/jpeg" becomes an image item, while
            // "application/pdf" or "text/plain" become file items.
            val payloadItems: List<InputPayloadItem> = pendingPayloads.map { pending ->
                if (pending.type.startsWith("image")) {
                    ImageInputPayloadItem(pending.uri, pending.name)
                } else {
                    FileInputPayloadItem(fileUri = pending.uri, fileName = pending.name)
                }
            }

            // Check for items that are already attached
            if (payloadItems.hasDuplicateItems<FileInputPayloadItem>()) {
                // Duplicates only produce a message here; the filter further down removes every
                // new item whose URI matches an attached item of either type, so an image whose
                // URI is already attached as a file is dropped too.
                showFileLimitError()
            }
            if (payloadItems.hasDuplicateItems<ImageInputPayloadItem>()) {
                showPhotoLimitError()
            }

            // Filter out existing items
            val newItems = payloadItems.filterNot { item ->
                currentState()?.payloadItems.orEmpty().any { it.uri == item.uri }
            }

            // Enforce limits using our generic helper
            val maxFiles = chatConfigAdapter.maxFilesLoad.toInt()
            // Returns the new items of this type that do not fit. Example: maxFilesLoad 5 with 3
            // files attached and 4 new ones leaves room for 2, so the first 2 are kept and the
            // last 2 are returned, which triggers the files-limit message.
            val limitRemovedFileItems = newItems.limitItems<FileInputPayloadItem>(
                maxItemCount = maxFiles
            )
            if (limitRemovedFileItems.isNotEmpty()) {
                showTokenLimitError(maxFiles)
            }

            val maxPhotos = chatConfigAdapter.maxImagesLoad.toInt()
            val limitRemovedImageItems = newItems.limitItems<ImageInputPayloadItem>(
                maxItemCount = maxPhotos
            )
            if (limitRemovedImageItems.isNotEmpty()) {
                showTokenWarning(maxPhotos)
            }

            // Subtracting both rejected sets by equality leaves the accepted items of both types
            // in their picked order.
            val addedPayloadItems = newItems -
                limitRemovedFileItems.toSet() -
                limitRemovedImageItems.toSet()

            // Update state and proceed
            reduce {
                copy(payloadItems = this.payloadItems + addedPayloadItems)
            }

            // Called after the state update because it scans the state for items to start,
            // including the ones just added.
            resumeUploads()
        }
    }

    /**
     * True when any new item of type T shares a URI with any attached item, whatever that item's
     * type.
     */
    private inline fun <reified T : InputPayloadItem> List<InputPayloadItem>.hasDuplicateItems(): Boolean {
        return filterIsInstance<T>()
            .map { it.uri }
            .intersect(currentState()?.payloadItems?.map { it.uri }.orEmpty().toSet())
            .isNotEmpty()
    }

    private inline fun <reified T : InputPayloadItem> List<InputPayloadItem>.limitItems(
        maxItemCount: Int
    ): List<T> {
        val notRemovedItemCount = currentState()?.payloadItems?.count { it is T } ?: 0
        // When attached items of this type already reach or exceed the limit, the room is clamped
        // to 0, so every new item of the type is rejected instead of take receiving a negative
        // count, which would throw.
        val remainingItemCount = (maxItemCount - notRemovedItemCount).coerceAtLeast(0)
        val newItem = filterIsInstance<T>()
        // Keeps the first items in pick order and returns the rest.
        return newItem - newItem.take(remainingItemCount).toSet()
    }

    // Helper methods for error handling
    private fun showFileLimitError() {
        dispatch(ShowErrorMessage(R.string.error_duplicate_files))
    }

    private fun showPhotoLimitError() {
        dispatch(ShowErrorMessage(R.string.error_duplicate_photos))
    }

    private fun showTokenLimitError(limit: Int) {
        dispatch(ShowErrorMessage(R.string.error_files_limit, listOf(limit.toString())))
    }

    private fun showTokenWarning(limit: Int) {
        dispatch(ShowErrorMessage(R.string.error_photos_limit, listOf(limit.toString())))
    }

    /**
     * Builds an image item keyed by resultUri, or by processedUri when resultUri is null. If an
     * attached item has that URI, image items with it get the new processedUri and all other items
     * are kept as they are, so a matching file item leaves the list unchanged. Otherwise the new
     * item is appended.
     */
    fun onPhotoProcessed(processedUri: Uri, resultUri: Uri?) {
        reduce { val state = this
            val newItem = ImageInputPayloadItem(
                resultUri ?: processedUri,
                processedUri = processedUri
            )
            // Updates the matching image, or appends it; other attached items are kept.
            val updatedItems = if (state.payloadItems.any { it.uri == newItem.uri }) {
                state.payloadItems.map { item ->
                    if (item is ImageInputPayloadItem && item.uri == newItem.uri) {
                        item.copy(processedUri = processedUri)
                    } else {
                        item
                    }
                }
            } else {
                state.payloadItems + newItem
            }
            state.copy(payloadItems = updatedItems)
        }
    }

    /**
     * Cancels any job running for the item first. It then deletes the stored text for a file that
     * has a textId, or the processed photo for an image that has a processedUri, and finally
     * removes the item from state.
     */
    fun onDeletePayloadItemClicked(item: InputPayloadItem) {
        currentScope()?.launch(dispatcherIo) {
            activeJobs[item.uri]?.cancel()

            when (item) {
                is FileInputPayloadItem -> item.textId?.let { textKey ->
                    deleteDocUseCase.deleteText(textKey)
                }

                is ImageInputPayloadItem -> item.processedUri?.let { processedUri ->
                    deletePhotoUseCase(processedUri)
                }
            }

            reduce { val state = this
                val updatedPayloadItems = state.payloadItems - item
                state.copy(payloadItems = updatedPayloadItems)
            }
        }
    }

    /**
     * Only file items count toward the token budget, and files are dropped from the end of the
     * list, newest first. Example: maxFileTokens 1000 with tokens 400, 500 and 300 sums to 1200,
     * so the 300-token file goes, 900 fits, and the tokens-limit message is shown. Null tokens
     * count as 0, and an empty list ends the loop at once.
     */
    private fun checkTokensSum() {
        currentScope()?.launch(dispatcherIo) {
            val payloadItems = currentState()?.payloadItems
                .orEmpty()
                .filterIsInstance<FileInputPayloadItem>()

            val acceptedItems = payloadItems.toMutableList()

            // Drop files from the end until the token sum fits the limit
            while (true) {
                val tokenCount = acceptedItems.sumOf { it.tokens ?: 0 }
                if (tokenCount > chatConfigAdapter.maxFileTokens) {
                    acceptedItems.removeAt(acceptedItems.lastIndex)
                } else {
                    break
                }
            }

            // Only the trimmed files are removed from the full state, leaving image items
            // untouched.
            val removedPayloadItems = payloadItems - acceptedItems

            if (removedPayloadItems.isNotEmpty()) {
                dispatch(ShowErrorMessage(R.string.error_tokens_limit))
            }

            reduce { val state = this
                state.copy(payloadItems = state.payloadItems - removedPayloadItems)
            }
        }
    }

    /**
     * Sends the file to the document repository. The result's fold either fills in textId and
     * tokens on the matching file item, or removes that item and reports the error with the file
     * name. The job is registered in activeJobs under fileUri until it completes.
     */
    private fun proceedWithFile(fileUri: Uri, fileName: String) {
        currentScope()?.launch(dispatcherIo) {
            processDocUseCase(fileUri).fold(
                onSuccess = { result ->
                    reduce { val state = this
                        val updatedPayloadItems = state.payloadItems.map { item ->
                            // Update only the file item corresponding to the original uri.
                            if (item is FileInputPayloadItem && item.uri == fileUri) {
                                item.copy(
                                    textId = result.textId,
                                    tokens = result.tokens
                                )
                            } else {
                                item
                            }
                        }

                        // checkTokensSum runs only when the list is non-empty and no file item is
                        // still textless, so it is skipped while other files are pending.
                        state.copy(payloadItems = updatedPayloadItems).also {
                            if (updatedPayloadItems.isNotEmpty() &&
                                updatedPayloadItems.none { it is FileInputPayloadItem && it.textless }
                            ) {
                                checkTokensSum()
                            }
                        }
                    }
                },
                onFailure = { error ->
                    reduce { val state = this
                        // On failure, the file item is removed from state before the error message
                        // is dispatched.
                        val updatedPayloadItems =
                            state.payloadItems.filterNot { item ->
                                item is FileInputPayloadItem && item.uri == fileUri
                            }
                        state.copy(payloadItems = updatedPayloadItems)
                    }
                    handleError(error, fileName)
                }
            )
        }?.let { job ->
            job.invokeOnCompletion { activeJobs.remove(fileUri) }
            activeJobs[fileUri] = job
        }
    }

    /**
     * Uses the camera URI saved in state. A random UUID parsed as a Uri keys a placeholder image
     * item that is appended at once, and the processing job later finds it by comparing
     * originalUri with this key. Without a saved camera URI, only a generic error is shown.
     */
    fun onCameraImagePayloadTaken() {
        val cameraImageUri = currentState()?.cameraImageUri
        if (cameraImageUri != null) {
            val uuidUri = Uri.parse(UUID.randomUUID().toString())

            reduce { val state = this
                state.copy(
                    payloadItems = state.payloadItems +
                        ImageInputPayloadItem(uuidUri)
                )
            }

            currentScope()?.launch {
                // Waits for the previous camera job so captures are processed one at a time.
                activeJob?.join()
                proceedWithCameraImage(
                    cameraUri = cameraImageUri,
                    uuidUri = uuidUri
                )
            }
        } else {
            dispatch(ShowGenericError())
        }
    }

    private fun proceedWithCameraImage(
        cameraUri: Uri,
        uuidUri: Uri,
    ) {
        // The job is stored both as activeJob, for the next capture to wait on, and in activeJobs
        // under the UUID key so it can be cancelled.
        activeJob = currentScope()?.launch(dispatcherIo) {
            val processedImageUri = processPhotoUseCase(cameraUri, null)
            // A null result from the photo use case counts as failure: the placeholder is removed
            // and a generic error is shown.
            if (processedImageUri != null) {
                // If processing succeeded, update the item's processedUri.
                reduce { val state = this
                    val updatedPayloadItems = state.payloadItems.map { item ->
                        if (item is ImageInputPayloadItem && item.originalUri == uuidUri) {
                            item.copy(processedUri = processedImageUri)
                        } else {
                            item
                        }
                    }
                    state.copy(payloadItems = updatedPayloadItems)
                }
            } else {
                // If processing failed, remove the item from the list.
                reduce { val state = this
                    val updatedPayloadItems =
                        state.payloadItems.filterNot { item ->
                            item is ImageInputPayloadItem && item.originalUri == uuidUri
                        }
                    state.copy(payloadItems = updatedPayloadItems)
                }
                dispatch(ShowGenericError())
            }
        }?.also { job ->
            job.invokeOnCompletion { activeJobs.remove(uuidUri) }
            activeJobs[uuidUri] = job
        }
    }

    /**
     * The when is exhaustive over the listed error types, each mapped to a string resource and its
     * format arguments. The file name is the first argument wherever arguments are passed, and
     * SizeLimitExceeded adds the size limit as a second.
     */
    private fun handleError(error: DocErrorInfo, fileName: String) {
        // TokensLimitExceeded uses the tokens-limit message with no arguments. NoText and
        // OtherIoFailure share the generic processing message.
        val (resId, args) = when (val type = error.type) {
            is DocErrorInfo.ErrorType.NotSupportedFormat ->
                R.string.error_unsupported_format to listOf(fileName)

            is DocErrorInfo.ErrorType.SizeLimitExceeded ->
                R.string.error_file_too_large to listOf(fileName, type.sizeLimit.toString())

            is DocErrorInfo.ErrorType.TokensLimitExceeded ->
                R.string.error_tokens_limit to emptyList()

            is DocErrorInfo.ErrorType.NoText,
            is DocErrorInfo.ErrorType.OtherIoFailure ->
                R.string.error_file_processing to listOf(fileName)
        }

        dispatch(ShowErrorMessage(resId, args))
    }

    /**
     * Same success and failure handling as the camera path, but items are matched by originalUri
     * equal to uri. On failure the message names the image when a name is known; otherwise a
     * generic error is shown.
     */
    fun proceedWithGalleryImage(uri: Uri, name: String?) {
        currentScope()?.launch(dispatcherIo) {
            val processedImageUri = processPhotoUseCase(uri, null)
            if (processedImageUri != null) {
                reduce { val state = this
                    val updatedPayloadItems = state.payloadItems.map { item ->
                        if (item is ImageInputPayloadItem && item.originalUri == uri) {
                            item.copy(processedUri = processedImageUri)
                        } else {
                            item
                        }
                    }
                    state.copy(payloadItems = updatedPayloadItems)
                }
            } else {
                reduce { val state = this
                    val updatedPayloadItems =
                        state.payloadItems.filterNot { item ->
                            item is ImageInputPayloadItem && item.originalUri == uri
                        }
                    state.copy(payloadItems = updatedPayloadItems)
                }
                if (name != null) {
                    dispatch(ShowErrorMessage(R.string.error_file_processing, listOf(name)))
                } else {
                    dispatch(ShowGenericError())
                }
            }
        }?.let { job ->
            job.invokeOnCompletion { activeJobs.remove(uri) }
            activeJobs[uri] = job
        }
    }

    /**
     * Starts processing for every attached item that is textless and has no job under its uri in
     * activeJobs. Images are processed from originalUri with imageName, and files from uri with
     * fileName. Items with a running job are skipped, so repeated picks don't restart work.
     */
    private fun resumeUploads() {
        currentState()?.payloadItems.orEmpty().forEach { payloadItem ->
            if (payloadItem.textless && activeJobs[payloadItem.uri] == null) {
                when (payloadItem) {
                    is ImageInputPayloadItem ->
                        proceedWithGalleryImage(payloadItem.originalUri, payloadItem.imageName)

                    is FileInputPayloadItem ->
                        proceedWithFile(payloadItem.uri, payloadItem.fileName)
                }
            }
        }
    }

    /**
     * Holds the resolved URI, display name and MIME type between lookup and classification.
     */
    class PendingPayload(val uri: Uri, val name: String, val type: String)
}
