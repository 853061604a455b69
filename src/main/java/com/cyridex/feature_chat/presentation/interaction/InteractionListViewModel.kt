/*
 * Backs the bottom sheet of actions for one chat message. The initial state combines two
 * navigation arguments with one config flag, and the state derives the ordered action list from
 * those three flags. The view model sends only one action, Close, either bare or carrying the
 * chosen action type, and leaves the reaction to whoever observes it.
 */
package com.cyridex.feature_chat.presentation.interaction

import androidx.lifecycle.SavedStateHandle
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import app.limits.ChatConfigAdapter
import app.interaction.ActionType

internal class InteractionListViewModel(
    savedStateHandle: SavedStateHandle,
    private val configAdapter: ChatConfigAdapter,
) : BaseViewModel<InteractionListViewModel.InteractionListState, InteractionListViewModel.InteractionListAction>() {

    /**
     * Navigation arguments of the sheet, parsed once when the view model is created.
     */
    private val args = InteractionListBottomSheetFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override fun getInitialState(): InteractionListState {
        return InteractionListState(
            isLastMessage = args.isLastMessage,
            isVisualizedAllowed = args.isVisualizeAllowed,
            isTextSelectionEnabled = configAdapter.isSelectTextShown,
        )
    }

    fun close() {
        sendAction(InteractionListAction.Close())
    }

    /**
     * Unlike close, this carries the picked type, so the observer can tell a selection apart from
     * a plain dismissal.
     */
    fun dismissWith(interactionType: ActionType) {
        sendAction(InteractionListAction.Close(interactionType))
    }

    data class InteractionListState(
        val isLastMessage: Boolean,
        val isVisualizedAllowed: Boolean,
        val isTextSelectionEnabled: Boolean,
    ) : ViewState {

        // Actions offered for the message, in display order
        val actions: List<ActionType> = buildList {
            // This group is always present, but VISUALIZE is dropped when it is not allowed. With
            // every flag true the list holds eight entries; with every flag false it holds only
            // REPORT, COPY and SHARE.
            addAll(
                listOf(
                    ActionType.REPORT,
                    ActionType.COPY,
                    ActionType.SHARE,
                    ActionType.VISUALIZE.takeIf { isVisualizedAllowed },
                ).filterNotNull()
            )

            // The rewriting actions apply only to the last message, so this group is empty
            // otherwise.
            addAll(
                listOf(
                    ActionType.REGENERATE,
                    ActionType.MAKE_IT_SHORTER,
                    ActionType.MAKE_IT_LONGER,
                ).takeIf { isLastMessage }.orEmpty()
            )

            addAll(
                listOf(ActionType.SELECT_TEXT)
                    .takeIf { isTextSelectionEnabled }
                    .orEmpty()
            )
        }
    }

    sealed class InteractionListAction : Action {
        data class Close(
            val interactionType: ActionType? = null,
        ) : InteractionListAction()
    }
}
