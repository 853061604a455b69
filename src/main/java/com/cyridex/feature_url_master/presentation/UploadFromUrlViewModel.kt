/*
 * A view model drives a screen that takes a link, sends it to ProcessUrlUseCase on the IO
 * dispatcher, and keeps the progress in one view state. Typing switches the loading state between
 * Initial and TextEntered, and a summarize click moves it to InProgress and then to Loaded or
 * Failed. Going back clears the state, and any result that arrives later is dropped because the
 * loading state is no longer InProgress. A loaded text is sent on at once only while screenActive
 * is true; otherwise onProceedClick sends it later.
 */
package com.cyridex.feature_url_master.presentation

import app.syrorio.AnalyticsAdapter
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import res.R
import app.network.error.NetworkException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.result.ProcessUrlUseCase

internal class UploadFromUrlViewModel(
    private val analyticsAdapter: AnalyticsAdapter,
    private val processUrlUseCase: ProcessUrlUseCase,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<UploadFromUrlViewModel.UploadFromUrlViewState, UploadFromUrlViewModel.Action>() {
    /**
     * Holds at most one running request, because each summarize click cancels the previous job
     * before starting a new one.
     */
    private var summarizeJob: Job? = null

    /**
     * Replaces the whole state, so the link and loading state go back to their defaults while the
     * screen stays active.
     */
    private fun resetAndCancelJob() {
        updateState { UploadFromUrlViewState(screenActive = true) }
        summarizeJob?.cancel()
    }

    fun onCloseClick() {
        Action.CloseAction.also(::sendAction)
    }

    fun onBackClick() {
        // Back with nothing typed asks the view to reactivate the input; in any other state it
        // drops the link and the running request.
        if (state.value.loadingState == LoadingState.Initial) {
            Action.ActivateInputAction.also(::sendAction)
        } else {
            analyticsAdapter.logBackClick()
            resetAndCancelJob()
        }
    }

    fun onScreenHidden() {
        updateState { copy(screenActive = false) }
    }

    fun onProceedClick() {
        // Setting the screen active again also lets a job that is still running send its result
        // straight on when it finishes.
        updateState { copy(screenActive = true) }

        (state.value.loadingState as? LoadingState.Loaded)?.also {
            Action.ProceedWithTextAction(it.textId).also(::sendAction)
        }
    }

    fun onSummarizeClick() {
        summarizeJob?.cancel()

        summarizeJob =
            viewModelScope.launch(dispatcherIo) {
                // InProgress is set before the link is read, so the result handlers below see
                // InProgress unless a reset or edit happened in between.
                LoadingState.InProgress
                    .also { newState -> updateState { copy(loadingState = newState) } }

                analyticsAdapter.logSummarizeClick()

                val url =
                    state.value.link
                        ?.takeIf { it.isNotEmpty() }
                        ?: return@launch

                processUrlUseCase.invoke(url).fold(
                    onSuccess = { result ->
                        // The request was reset while it was running
                        if (state.value.loadingState != LoadingState.InProgress) return@fold

                        analyticsAdapter.logTokenCount(result.originalTokens)
                        if (result.truncated) {
                            analyticsAdapter.logTruncated()
                        }

                        LoadingState
                            .Loaded(result.textId)
                            .also { newState -> updateState { copy(loadingState = newState) } }

                        if (state.value.screenActive) {
                            // If the screen is hidden, the Loaded state is kept so that
                            // onProceedClick can send the text later.
                            Action.ProceedWithTextAction(textId = result.textId)
                                .also(::sendAction)
                        }
                    },
                    onFailure = { ex ->
                        if (state.value.loadingState != LoadingState.InProgress) return@fold

                        analyticsAdapter.logError(ex)

                        LoadingState
                            .Failed(ex)
                            .also { newState -> updateState { copy(loadingState = newState) } }
                    },
                )
            }
    }

    fun onLinkChanged(link: String) {
        // Repeated values are ignored, so getting the same text again does not replace a Loaded or
        // Failed state with TextEntered.
        if (state.value.link == link) return

        if (link.isNotEmpty()) {
            updateState {
                copy(
                    loadingState = LoadingState.TextEntered,
                    link = link,
                )
            }
        } else {
            // Clearing the text stores an empty link rather than null, and it returns the button
            // to its initial label.
            updateState {
                copy(
                    loadingState = LoadingState.Initial,
                    link = "",
                )
            }
        }
    }

    override fun getInitialState(): UploadFromUrlViewState = UploadFromUrlViewState()

    sealed class Action : BaseViewModel.Action {
        data class ProceedWithTextAction(val textId: String) : Action()

        data object ActivateInputAction : Action()

        data object CloseAction : Action()
    }

    sealed class LoadingState {
        data class Failed(val error: NetworkException) : LoadingState()

        data object InProgress : LoadingState()

        data object Initial : LoadingState()

        data class Loaded(val textId: String) : LoadingState()

        data object TextEntered : LoadingState()
    }

    /**
     * screenActive is false until a click or a reset sets it.
     */
    data class UploadFromUrlViewState(
        val loadingState: LoadingState = LoadingState.Initial,
        val link: String? = null,
        val screenActive: Boolean = false,
    ) : BaseViewModel.ViewState {
        /**
         * These values are computed once when the state is built, and since every update goes
         * through copy they always match loadingState.
         */
        @ColorRes
        val inputColor: Int =
            if (loadingState is LoadingState.Failed) R.color.url_input_error else R.color.url_input_default

        /**
         * Only Initial uses the initial label; every other state, including InProgress and Failed,
         * uses the default label.
         */
        @StringRes
        val buttonTextRes: Int =
            if (loadingState == LoadingState.Initial) R.string.url_button_initial else R.string.url_button_default

        // No icon while the request is running
        @DrawableRes
        val buttonIcon: Int? =
            R.drawable.ic_url_button.takeIf { loadingState !is LoadingState.InProgress }

        val isTextEntered: Boolean = loadingState == LoadingState.TextEntered

        val isInProgress: Boolean = loadingState == LoadingState.InProgress
    }
}
