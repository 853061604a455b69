/*
 * Keeps the survey dialog's state, which is one link read from config, and turns button clicks
 * into one-off actions for the fragment. When it starts, it logs that the survey was shown and
 * saves the link as shown, working on the injected IO dispatcher. Cancel and later both close the
 * dialog. The survey button opens the link only when it is non-empty.
 */
package com.cyridex.survey.presentation

import analytics.AnalyticsAdapter
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import config.ConfigAdapter
import domain.SaveSurveyDialogShownUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class SurveyViewModel(
    private val configAdapter: ConfigAdapter,
    private val saveSurveyDialogShownUseCase: SaveSurveyDialogShownUseCase,
    private val analyticsAdapter: AnalyticsAdapter,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<SurveyViewModel.SurveyViewState, SurveyViewModel.Action>() {

    /**
     * The link is read from config only when the initial state is built, and it is never changed
     * later.
     */
    override fun getInitialState(): SurveyViewState = SurveyViewState(
        link = configAdapter.getLinkSurvey()
    )

    override fun onInit() {
        super.onInit()

        viewModelScope.launch(dispatcherIo) {
            analyticsAdapter.logSurveyShown()
            // The link is read from state inside the coroutine, so the saved value is whatever the
            // state holds when the coroutine runs.
            saveSurveyDialogShownUseCase(state.value.link)
        }
    }

    fun onCancelClicked() {
        sendCloseAction()
    }

    fun onLaterClicked() {
        sendCloseAction()
    }

    fun onSurveyClicked() {
        analyticsAdapter.logSurveyButtonClicked()

        // An empty link such as "" becomes null here, so the dialog closes and no blank URI is
        // handed to the fragment.
        val link = state.value.link.takeIf { it.isNotEmpty() }
        if (link != null) {
            sendAction(Action.ShowSurveyAction(link))
        } else {
            sendCloseAction()
        }
    }

    private fun sendCloseAction() {
        sendAction(Action.CloseAction)
    }

    sealed class Action : BaseViewModel.Action {
        data class ShowSurveyAction(val link: String) : Action()
        data object CloseAction : Action()
    }

    data class SurveyViewState(
        val link: String,
    ) : BaseViewModel.ViewState
}
