/*
 * Holds no data and only turns a back click into NavigateBackAction, which QuasaZaFragment
 * handles.
 */
package com.cyridex.feature_widget_tutorial.presentation

import app.base.presentation.BaseViewModel

/** The widget tutorial: its content is static, so the state holds nothing and the only action is leaving. */
class QuasaZaViewModel : BaseViewModel<QuasaZaViewModel.QuasaZaViewState, QuasaZaViewModel.QuasaZaAction>() {
    /**
     * The single object instance is the initial state and the only possible state.
     */
    override fun getInitialState() = QuasaZaViewState

    fun onBackClicked() = sendAction(QuasaZaAction.NavigateBackAction)

    data object QuasaZaViewState : ViewState

    sealed class QuasaZaAction : Action {
        data object NavigateBackAction : QuasaZaAction()
    }
}
