/*
 * Drives a rename-chat sheet: at creation it reads the chat id from saved navigation arguments,
 * loads the current name on the injected dispatcher and seeds both the original and edited name
 * with it. Text edits update the state; proceeding logs an event, renames the chat with the
 * current id and name, then emits a proceed action.
 */
package com.cyridex.feature_rename_chat.presentation

import renamechat.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.chat.MessageSender
import app.chat.ReplyFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class RenameChatViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsAdapter: AnalyticsTracker,
    private val getChatNameUseCase: ReplyFetcher,
    private val renameChatUseCase: MessageSender,
    private val dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<RenameChatViewModel.RenameChatViewState, RenameChatViewModel.RenameChatAction>() {

    /**
     * Parsed on first access, which happens inside the init coroutine.
     */
    private val args: RenameChatBottomSheetFragmentArgs by lazy {
        RenameChatBottomSheetFragmentArgs.fromSavedStateHandle(savedStateHandle)
    }

    init {
        viewModelScope.launch(dispatcherIo) {
            val chatId = args.chatId
            val originalName = getChatNameUseCase.getChatName(chatId)
            updateState {
                copy(
                    chatId = chatId,
                    originalName = originalName,
                    name = originalName
                )
            }
        }
    }

    override fun getInitialState(): RenameChatViewState {
        return RenameChatViewState()
    }

    fun onCloseClick() {
        sendAction(RenameChatAction.CloseAction)
    }

    fun onProceedClick() {
        viewModelScope.launch(dispatcherIo) {
            // One snapshot gives the id and name from the same state; before loading finishes,
            // chatId is still the empty default.
            val state = state.value
            analyticsAdapter.logApplyNewNameHistory()
            renameChatUseCase.renameChat(state.chatId, state.name)
            sendAction(RenameChatAction.ProceedAction)
        }
    }

    fun onNameChanged(name: String) {
        // Identical text returns early, so no new state is emitted.
        if (state.value.name == name) return
        updateState {
            copy(name = name)
        }
    }

    data class RenameChatViewState(
        val chatId: String = "",
        val originalName: String = "",
        val name: String = "",
    ) : ViewState {
        /**
         * With original "Work": "Work" gives false, "Work 2" gives true, and an empty name gives
         * false.
         */
        val nameChanged: Boolean = name.isNotEmpty() && name != originalName
    }

    sealed class RenameChatAction : Action {
        data object ProceedAction : RenameChatAction()
        data object CloseAction : RenameChatAction()
    }
}
