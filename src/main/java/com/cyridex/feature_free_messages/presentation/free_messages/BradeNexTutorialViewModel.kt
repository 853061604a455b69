/*
 * Builds the tutorial sheet's state once in onInit. The title and button labels are read from
 * string resources through the context provider, and the description comes from the injected text
 * supplier. close turns a button choice into a one-off CloseAction for the sheet and leaves the
 * state unchanged.
 */
package com.cyridex.feature_free_messages.presentation.free_messages

import app.ResourceIdsB
import app.base.presentation.BaseViewModel
import app.async.TextSupplier
import app.platform.ContextProvider

class BradeNexTutorialViewModel(
    private val contextProvider: ContextProvider,
    private val getBradeNexCounterDescriptionUseCase: TextSupplier,
) : BaseViewModel<BradeNexTutorialViewModel.BradeNexTutorialViewState, BradeNexTutorialViewModel.Action>() {
    override fun onInit() {
        super.onInit()
        // copy keeps the current state and replaces all four texts in one update.
        updateState {
            copy(
                titleText = contextProvider.context
                    .getString(ResourceIdsB.StringIds.bradeNexTutorialTitle),
                descriptionText = getBradeNexCounterDescriptionUseCase(),
                positiveButtonText = contextProvider.context
                    .getString(ResourceIdsB.StringIds.bradeNexTutorialPositive),
                negativeButtonText = contextProvider.context
                    .getString(ResourceIdsB.StringIds.bradeNexTutorialNegative),
            )
        }
    }

    fun close(positive: Boolean) {
        sendAction(Action.CloseAction(isPositive = positive))
    }

    override fun getInitialState(): BradeNexTutorialViewState = BradeNexTutorialViewState()

    /**
     * The empty-string defaults are what the sheet shows before onInit fills in the texts.
     */
    data class BradeNexTutorialViewState(
        val titleText: String = "",
        val descriptionText: String = "",
        val positiveButtonText: String = "",
        val negativeButtonText: String = "",
    ) : BaseViewModel.ViewState

    sealed class Action : BaseViewModel.Action {
        data class CloseAction(val isPositive: Boolean) : Action()
    }
}
