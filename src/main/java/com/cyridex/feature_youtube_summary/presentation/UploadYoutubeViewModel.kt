/*
 * Drives a screen where the user enters a YouTube link and asks for a summary of it. Editing the
 * link moves loadingState between Initial and TextEntered. A summarize click starts one coroutine
 * on the IO dispatcher, which runs the use case and moves the state to Loaded or Failed. A Loaded
 * result becomes a ProceedWithTextAction right away if the screen is active, or when
 * onScreenActivated next runs. Back resets the state and cancels the job, and late results are
 * dropped because the state is no longer InProgress.
 */
package com.cyridex.feature_youtube_summary.presentation

import app.lanlavex.analytics.YoutubeAnalyticsAdapter
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import app.errors.AppException
import com.cyridex.feature_youtube_summary.R as CommonR
import com.cyridex.feature_youtube_summary.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ProcessYoutubeLinkUseCase

internal class UploadYoutubeViewModel constructor(
    private val analyticsAdapter: YoutubeAnalyticsAdapter,
    private val processYoutubeLinkUseCase: ProcessYoutubeLinkUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<UploadYoutubeViewModel.UploadYoutubeViewState, UploadYoutubeViewModel.UiAction>() {
    /**
     * Holds the latest summarize coroutine so that a new click or a reset can cancel it.
     */
    private var job: Job? = null

    override fun getInitialState(): UploadYoutubeViewState = UploadYoutubeViewState()

    fun onCloseClick() = sendAction(UiAction.CloseAction)

    fun onBackClick() {
        // With nothing entered, back refocuses the input. From any other state, back records a
        // close and clears everything.
        if (state.value.loadingState == LoadingState.Initial) {
            sendAction(UiAction.ActivateInputAction)
        } else {
            analyticsAdapter.trackCloseClick()
            reset()
        }
    }

    fun onScreenInactive() = updateState { copy(screenActive = false) }

    fun onScreenActivated() {
        updateState { copy(screenActive = true) }

        // Sends a result that finished while the screen was inactive. For example, Loaded("abc")
        // becomes ProceedWithTextAction("abc") when the screen returns.
        state.value.loadingState.run {
            if (this is LoadingState.Loaded) {
                sendAction(UiAction.ProceedWithTextAction(textId = textId))
            }
        }
    }

    fun onSummarizeClick() {
        // Cancelling first means only the most recent request can write its result into the state.
        job?.cancel()
        job = viewModelScope.launch(dispatcherIo) {
            updateState { copy(loadingState = LoadingState.InProgress) }

            analyticsAdapter.trackSummarizeClick()

            // A null or empty link ends the coroutine here without calling the use case.
            val link = state.value.link?.takeIf { it.isNotEmpty() } ?: return@launch

            processYoutubeLinkUseCase(link)
                .fold(
                    onSuccess = { result ->
                        // Drop results that arrive after the request was reset
                        if (state.value.loadingState != LoadingState.InProgress) {
                            return@fold
                        }

                        analyticsAdapter.trackTokenCount(tokenCount = result.originalTokens)
                        if (result.truncated) analyticsAdapter.trackTruncated()

                        updateState { copy(loadingState = LoadingState.Loaded(textId = result.textId)) }

                        if (state.value.screenActive) {
                            // Navigation happens only while the screen is visible. Otherwise the
                            // Loaded state waits for onScreenActivated.
                            sendAction(UiAction.ProceedWithTextAction(textId = result.textId))
                        }
                    },
                    onFailure = { ex ->
                        if (state.value.loadingState != LoadingState.InProgress) {
                            return@fold
                        }

                        analyticsAdapter.trackError(ex)
                        updateState { copy(loadingState = LoadingState.Failed(error = ex)) }
                    },
                )
        }
    }

    fun onLinkChanged(link: String) {
        // Skipping an identical value keeps a Loaded or Failed state from falling back to
        // TextEntered when the same text is emitted again.
        if (state.value.link == link) return

        if (link.isNotEmpty()) {
            updateState { copy(loadingState = LoadingState.TextEntered, link = link) }
        } else {
            // A cleared field is stored as an empty string rather than null.
            updateState { copy(loadingState = LoadingState.Initial, link = "") }
        }
    }

    private fun reset() {
        // Replaces the whole state with defaults but keeps screenActive true, because reset runs
        // only from a back click. The new state is no longer InProgress, so a result still in
        // flight is ignored by the checks in onSummarizeClick.
        updateState { UploadYoutubeViewState(screenActive = true) }

        job?.cancel()
    }

    sealed class UiAction : Action {
        data object CloseAction : UiAction()
        data object ActivateInputAction : UiAction()
        data class ProceedWithTextAction(val textId: String) : UiAction()
    }

    sealed class LoadingState {
        data object Initial : LoadingState()
        data object TextEntered : LoadingState()
        data object InProgress : LoadingState()
        data class Loaded(val textId: String) : LoadingState()
        data class Failed(val error: AppException) : LoadingState()
    }

    data class UploadYoutubeViewState(
        val loadingState: LoadingState = LoadingState.Initial,
        val link: String? = null,
        val screenActive: Boolean = false,
    ) : ViewState {
        /**
         * Failed maps to the failed colour, and every other state maps to the default colour.
         */
        val stateResId: Int
            get() {
                return when (loadingState) {
                    is LoadingState.Failed -> R.color.failedState
                    else -> R.color.defaultState
                }
            }

        /**
         * Only Initial maps to initialState. TextEntered, InProgress, Loaded and Failed all map to
         * defaultState.
         */
        val dimenRes: Int
            get() {
                return when (loadingState) {
                    LoadingState.Initial -> R.string.initialState
                    else -> R.string.defaultState
                }
            }

        /**
         * Null during InProgress and the idle icon in every other state, e.g. TextEntered gives
         * idleIcon.
         */
        val progressRes: Int?
            get() = when (loadingState) {
                is LoadingState.InProgress -> null
                else -> CommonR.drawable.idleIcon
            }

        /**
         * True for TextEntered, Loaded and Failed.
         */
        val showContent: Boolean
            get() = loadingState !in listOf(LoadingState.Initial, LoadingState.InProgress)

        val isInProgress: Boolean
            get() = loadingState == LoadingState.InProgress
    }
}
