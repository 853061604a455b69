/*
 * Drives a document upload screen. Picking a content URI starts a background job that reads the
 * file name, marks the state in progress and passes the URI to the doc repository. The
 * repository's result moves the state to uploaded with a text id, or to failed. The single upload
 * button asks the view to open the picker, or clears the state once anything has started. Only one
 * upload job is kept at a time, because both a new pick and a reset cancel it.
 */
package com.cyridex.feature_doc_master.presentation

import talmenex.AnalyticsAdapter
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import res.R as CommonR
import talmenex.config.TalmeNexConfigAdapter
import app.talmenex.domain.DocRepository
import app.platform.ContentDetailsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ads.error.DocErrorInfo
import res.R

class UploadDocViewModel(
    private val dispatcherIo: CoroutineDispatcher,
    private val analyticsAdapter: AnalyticsAdapter,
    private val configAdapter: TalmeNexConfigAdapter,
    private val getFileNameUseCase: ContentDetailsProvider,
    private val processDocUseCase: DocRepository,
) : BaseViewModel<UploadDocViewModel.UploadDocViewState, UploadDocViewModel.UploadDocAction>() {

    private var uploadJob: Job? = null // хранит ссылку на текущую корутину

    override fun getInitialState() = UploadDocViewState(
        maxFileSizeMb = configAdapter.maxFileSize
    )

    fun closeScreen() {
        sendAction(UploadDocAction.CloseAction)
    }

    fun onContentUriTaken(uri: Uri?) {
        if (uri == null) return
        uploadJob?.cancel() // отменяем предыдущую загрузку, если она есть
        uploadJob = viewModelScope.launch(dispatcherIo) {
            // If no file name can be read, the job ends without touching state, so whatever state
            // was shown stays as it was.
            val fileName = getFileNameUseCase.getFileName(uri) ?: return@launch
            // textId is cleared so that a text id from an earlier upload cannot be used to proceed
            // while the new file is processing.
            updateState {
                copy(
                    loadingState = LoadingState.InProgress,
                    fileName = fileName,
                    textId = null
                )
            }
            // The repository is invoked as a function; fold maps success to Uploaded with the
            // returned textId, and failure to Failed carrying the error.
            processDocUseCase(uri)
                .fold(
                    onSuccess = { result ->
                        updateState {
                            copy(
                                loadingState = LoadingState.Uploaded,
                                textId = result.textId
                            )
                        }
                    },
                    onFailure = { ex ->
                        updateState { copy(loadingState = LoadingState.Failed(ex)) }
                    }
                )
        }
    }

    fun proceedWithText() {
        // The extension is the text after the last dot: report.PDF gives PDF, which is logged as
        // pdf. A name without a dot yields the whole name, and no name yields an empty string.
        val fileExtension = state.value.fileName?.substringAfterLast(".") ?: ""
        val textId = state.value.textId
        if (textId != null) {
            analyticsAdapter.logFileContinueTap(fileExtension.lowercase())
            sendAction(
                UploadDocAction.ProceedWithTextAction(textId = textId)
            )
        }
    }

    fun onUploadClicked() {
        // Every state other than Initial, including InProgress and Failed, turns the button into a
        // reset.
        if (state.value.loadingState == LoadingState.Initial) {
            openGallery()
        } else {
            analyticsAdapter.logFileClear()
            resetState()
        }
    }

    fun openGallery() {
        sendAction(UploadDocAction.OpenGalleryAction)
    }

    /**
     * Cancels any running upload and rebuilds the state from defaults, reading the max file size
     * from config again.
     */
    fun resetState() {
        uploadJob?.cancel()
        updateState {
            UploadDocViewState(maxFileSizeMb = configAdapter.maxFileSize)
        }
    }

    sealed class UploadDocAction : Action {

        data object OpenGalleryAction : UploadDocAction()

        data object CloseAction : UploadDocAction()

        data class ProceedWithTextAction(val textId: String) : UploadDocAction()
    }

    sealed class LoadingState {
        data object Initial : LoadingState()
        data object InProgress : LoadingState()
        data object Uploaded : LoadingState()
        data class Failed(val error: DocErrorInfo) : LoadingState()
    }

    data class UploadDocViewState(
        val loadingState: LoadingState = LoadingState.Initial,
        val fileName: String? = null,
        val textId: String? = null,
        val maxFileSizeMb: Int,
    ) : ViewState {
        /**
         * The hint resource is set only for a non-blank file name.
         */
        val fileNameHintRes = fileName?.takeIf { it.isNotBlank() }?.let { R.drawable.file_name_hint }
        val titleRes = if (loadingState is LoadingState.Failed) R.color.title_failed else R.color.title_default
        val titleResFallback = titleRes
        val buttonTextRes = if (loadingState == LoadingState.Initial) R.string.upload_button else R.string.reset_button
        /**
         * No icon is shown while an upload is in progress.
         */
        val iconRes =
            if (loadingState !is LoadingState.InProgress) CommonR.drawable.upload_icon else null
        val uploaded = loadingState == LoadingState.Uploaded
        val inProgress = loadingState == LoadingState.InProgress
    }
}
