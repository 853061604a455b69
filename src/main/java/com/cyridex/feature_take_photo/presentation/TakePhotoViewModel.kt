/*
 * Drives a photo-picking screen: the user chooses the camera or the gallery, the chosen image goes
 * to the processing use case, and the outcome is sent back as one-shot actions. The initial state
 * comes from the navigation arguments held in savedStateHandle. onCameraClicked has to run before
 * onCameraImageTaken, because the latter reads the camera uri that the former stores in state.
 * Coroutine work runs on dispatcherIo, and inProgress is set around processing.
 */
package com.cyridex.feature_take_photo.presentation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import usecase.CreateNewPhotoContainerUseCase
import usecase.DeletePhotoUseCase
import usecase.PhotoUseCase

class TakePhotoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val createNewPhotoContainerUseCase: CreateNewPhotoContainerUseCase,
    private val processPhotoUseCase: PhotoUseCase,
    private val deletePhotoUseCase: DeletePhotoUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<TakePhotoViewModel.TakePhotoViewState, TakePhotoViewModel.TakePhotoAction>() {
    override fun getInitialState(): TakePhotoViewState {
        val args = TakePhotoFragmentArgs.fromSavedStateHandle(savedStateHandle)
        return TakePhotoViewState(
            replaceUri = args.replaceUri,
            imageName = args.imageName,
        )
    }

    fun onCameraClicked() {
        viewModelScope.launch(dispatcherIo) {
            // When no container is created, nothing is stored or sent, so the camera is never
            // opened.
            val newImageUri = createNewPhotoContainerUseCase() ?: return@launch
            // The uri is stored before navigating so that onCameraImageTaken can read it back
            // later.
            updateState {
                copy(
                    cameraImageUri = newImageUri,
                )
            }
            sendAction(
                TakePhotoAction.NavigateToCameraAction(newImageUri),
            )
        }
    }

    fun onCloseClicked() = sendAction(TakePhotoAction.CloseAction)

    fun onGalleryClicked() = sendAction(TakePhotoAction.NavigateToGalleryAction)

    fun onCameraImageTaken() {
        viewModelScope.launch(dispatcherIo) {
            // If no camera uri was stored, null is passed on and proceedWithImage reports an
            // error.
            proceedWithImage(state.value.cameraImageUri)
        }
    }

    fun onGalleryImageTaken(uri: Uri) {
        viewModelScope.launch(dispatcherIo) {
            proceedWithImage(uri)
        }
    }

    private suspend fun proceedWithImage(uri: Uri?) {
        setInProgress(true)

        // replaceUri, imageName and cameraImageUri are all read from this single snapshot.
        val state = state.value
        if (uri == null) {
            setInProgress(false)
            sendAction(TakePhotoAction.ShowErrorAction)
            return
        }

        val processedUri = processPhotoUseCase(uri, state.imageName)
        if (processedUri == null) {
            setInProgress(false)
            sendAction(TakePhotoAction.ShowErrorAction)
            return
        }

        // The replaced photo is deleted only after processing succeeds, so a failure leaves it in
        // place.
        val replaceUri = state.replaceUri
        if (replaceUri != null) {
            deletePhotoUseCase(replaceUri)
        }

        // For example, a gallery uri X gives originalUri X, while a uri equal to cameraImageUri
        // gives null.
        sendAction(
            TakePhotoAction.PopBackStackAction(
                processedUri = processedUri,
                // The camera's own output file is not reported as an original
                originalUri = if (uri == state.cameraImageUri) null else uri,
            ),
        )

        setInProgress(false)
    }

    fun setInProgress(inProgress: Boolean) {
        updateState { copy(inProgress = inProgress) }
    }

    sealed class TakePhotoAction : BaseViewModel.Action {
        data object CloseAction : TakePhotoAction()

        data class NavigateToCameraAction(val fileUri: Uri) : TakePhotoAction()

        data object NavigateToGalleryAction : TakePhotoAction()

        data class PopBackStackAction(
            val processedUri: Uri,
            val originalUri: Uri?,
        ) : TakePhotoAction()

        data object ShowErrorAction : TakePhotoAction()
    }

    data class TakePhotoViewState(
        val replaceUri: Uri? = null,
        val imageName: String? = null,
        val cameraImageUri: Uri? = null,
        val inProgress: Boolean = false,
    ) : BaseViewModel.ViewState {
        /**
         * This value is computed in the constructor, so each copy made by updateState recalculates
         * it.
         */
        val notInProgress = !inProgress
    }
}
