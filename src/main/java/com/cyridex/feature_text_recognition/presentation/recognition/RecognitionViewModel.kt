/*
 * Loads the image named in the navigation arguments, shows it, then runs text recognition once to
 * find the area covered by text. The view later calls startTextRecognition with a bitmap of its
 * own, and a successful result closes the screen. State changes go through updateState and one-off
 * events go through sendAction. The loading and both recognition passes run on dispatcherIo.
 */
package com.cyridex.feature_text_recognition.presentation.recognition

import app.recognition.AnalyticsAdapter
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.graphics.plus
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import com.google.mlkit.vision.text.Text
import design.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import usecase.GetImageBitmapUseCase
import usecase.RecognizeTextUseCase

class RecognitionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val recognizeUseCase: RecognizeTextUseCase,
    private val analyticsAdapter: AnalyticsAdapter,
    private val getImageBitmapUseCase: GetImageBitmapUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<RecognitionViewModel.RecognitionState, RecognitionViewModel.Action>() {

    /**
     * Updated by the collector started in init, so it holds the latest emitted action, or null
     * before the first one.
     */
    var lastAction: Action? = null
        private set

    init {
        // Remembers the most recently emitted action.
        viewModelScope.launch {
            actions.collect { lastAction = it }
        }
    }

    override fun getInitialState(): RecognitionState {
        // The image URI and place come only from the saved navigation arguments; the other state
        // fields start at their defaults.
        val args = RecognitionFragmentArgs.fromSavedStateHandle(savedStateHandle)
        return RecognitionState(
            uri = args.imageUri,
            place = args.place,
        )
    }

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(dispatcherIo) {
            val bitmap = getImageBitmapUseCase(state.value.uri)
            // An unreadable image closes the screen with no text and skips recognition.
            if (bitmap == null) {
                sendAction(Action.CloseAction(null))
                return@launch
            }
            sendAction(Action.SetImageAction(bitmap))
            recognizeArea(bitmap)
        }
    }

    /**
     * Marks the state busy, recognizes the bitmap, and stores the union of all text-block boxes as
     * selectedArea, or sets hasError if nothing came back.
     */
    private suspend fun recognizeArea(bitmap: Bitmap) {
        updateState {
            copy(
                inProgress = true,
                hasError = false,
            )
        }

        val result = recognizeUseCase(bitmap)

        if (result != null) {
            // Starts empty, and Rect.plus returns a union, so the first box simply replaces it.
            // For example, boxes (10,10,50,30) and (20,40,80,60) give (10,10,80,60). Blocks
            // without a box are skipped, and zero blocks leave an empty Rect.
            var selectedArea = Rect()
            result.textBlocks.forEach { textBlock ->
                textBlock.boundingBox?.let { box ->
                    selectedArea = selectedArea + box
                }
            }
            updateState {
                copy(
                    inProgress = false,
                    hasError = false,
                    selectedArea = selectedArea,
                )
            }
        } else {
            updateState {
                copy(
                    inProgress = false,
                    hasError = true,
                )
            }
        }
    }

    fun startTextRecognition(bitmap: Bitmap) {
        viewModelScope.launch(dispatcherIo) {
            updateState {
                copy(
                    inProgress = true,
                    hasError = false,
                )
            }

            val result = recognizeUseCase(bitmap)

            // Place is read from the current state after recognition, for the analytics event.
            val place = state.value.place

            if (result != null) {
                analyticsAdapter.trackRecognitionFinished("success", place)
                // On success the result leaves through CloseAction and the state is not updated.
                sendAction(Action.CloseAction(result))
            } else {
                analyticsAdapter.trackRecognitionFinished("fail", place)
                updateState {
                    copy(
                        inProgress = false,
                        hasError = true,
                    )
                }
            }
        }
    }

    sealed class Action : BaseViewModel.Action {
        data class SetImageAction(
            val bitmap: Bitmap,
        ) : Action()
        data class CloseAction(
            val text: Text?,
        ) : Action()
    }

    data class RecognitionState(
        val uri: Uri,
        val place: String,
        val inProgress: Boolean = false,
        val hasError: Boolean = false,
        val selectedArea: Rect = Rect(),
    ) : BaseViewModel.ViewState {

        /**
         * Computed when each state is built, so every copy picks the icon from its own hasError.
         */
        @DrawableRes
        val iconRes: Int =
            if (hasError) {
                R.drawable.ic_recognition_error
            } else {
                R.drawable.ic_recognition_default
            }
    }
}
