/*
 * Has no state and turns both dialog buttons into the same CloseAction for the fragment to handle.
 */
package com.cyridex.feature_premium_dialog.presentation

import app.base.presentation.BaseViewModel

class PremiumDialogViewModel : BaseViewModel<
        PremiumDialogViewModel.State,
        PremiumDialogViewModel.Action,
        >() {

    override fun getInitialState(): State = State()

    /**
     * Sends the same action as close, so the fragment cannot tell the two buttons apart.
     */
    fun dismiss() {
        sendAction(Action.CloseAction)
    }

    fun close() {
        sendAction(Action.CloseAction)
    }

    class State : BaseViewModel.ViewState

    sealed class Action : BaseViewModel.Action {
        data object CloseAction : Action()
    }

}
