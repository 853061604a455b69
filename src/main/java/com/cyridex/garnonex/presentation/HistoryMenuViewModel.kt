/*
 * Converts history-menu taps into actions sent through the inherited sendAction. Delete and rename
 * send a ChoiceAction holding the matching ChatMenuItem, and close sends CloseAction.
 */
package com.cyridex.garnonex.presentation

import app.base.presentation.BaseViewModel
import chatmenu.ChatMenuItem

class HistoryMenuViewModel : BaseViewModel<HistoryMenuViewModel.State, HistoryMenuViewModel.Action>() {
    override fun getInitialState(): State = State()

    sealed class Action : BaseViewModel.Action {
        data class ChoiceAction(val choice: ChatMenuItem) : Action()
        data object CloseAction : Action()
    }

    /**
     * State holds no data, so observers learn of choices only from the emitted actions.
     */
    class State : BaseViewModel.ViewState

    fun onDelete() {
        sendAction(Action.ChoiceAction(ChatMenuItem.DELETE))
    }

    fun onRename() {
        sendAction(Action.ChoiceAction(ChatMenuItem.RENAME))
    }

    fun onClose() {
        sendAction(Action.CloseAction)
    }
}
