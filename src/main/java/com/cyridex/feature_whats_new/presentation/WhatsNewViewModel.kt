/*
 * Loads the what's-new items once in the background when the view model is created and stores them
 * in the view state for the sheet to show. Clicks from the sheet arrive through onCloseClick and
 * onItemButtonClicked, which send WhatsNewAction values back to the sheet. An item click logs the
 * item's analyticsName before asking the sheet to navigate.
 */
package com.cyridex.feature_whats_new.presentation

import app.whatsnew.WhatsNewViewModelDependencies
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import whatsnew.WhatsNewItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class WhatsNewViewModel(
    private val analyticsAdapter: WhatsNewViewModelDependencies,
    private val getWhatsNewItemsUseCase: GetWhatsNewItemsUseCase,
    dispatcherIo: CoroutineDispatcher,
) : BaseViewModel<WhatsNewViewModel.WhatsNewViewState, WhatsNewViewModel.WhatsNewAction>() {

    init {
        // Logging runs before loading, so the screen-shown event is sent even if loading throws.
        // If it throws, the state keeps its empty list.
        viewModelScope.launch(dispatcherIo) {
            analyticsAdapter.logScreenShown()
            val items = getWhatsNewItemsUseCase.getWhatsNewItems()
            updateState {
                copy(
                    items = items,
                )
            }
        }
    }

    /**
     * Until loading finishes, the sheet gets an empty item list.
     */
    override fun getInitialState(): WhatsNewViewState = WhatsNewViewState()

    fun onCloseClick() {
        sendAction(WhatsNewAction.CloseAction)
    }

    fun onItemButtonClicked(whatsNewItem: WhatsNewItem) {
        analyticsAdapter.logItemClicked(whatsNewItem.analyticsName)
        sendAction(WhatsNewAction.NavigateToFeatureAction(whatsNewItem))
    }

    data class WhatsNewViewState(
        val items: List<WhatsNewItem> = emptyList(),
    ) : ViewState

    sealed class WhatsNewAction : Action {
        data object CloseAction : WhatsNewAction()

        data class NavigateToFeatureAction(
            val item: WhatsNewItem,
        ) : WhatsNewAction()
    }
}
