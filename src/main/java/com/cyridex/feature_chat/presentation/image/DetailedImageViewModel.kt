/*
 * Holds the state and one-off actions for the detailed image screen, with the initial state built
 * from the URL in the navigation arguments. Close, save and share clicks each emit an Action for
 * the screen to carry out. Save and share first report the tap to analytics with the source
 * "screen".
 */
package com.cyridex.feature_chat.presentation.image

import app.analytics.ChatAnalyticsAdapter
import androidx.lifecycle.SavedStateHandle
import app.base.presentation.BaseViewModel

class DetailedImageViewModel(
    savedStateHandle: SavedStateHandle,
    private val analyticsAdapter: ChatAnalyticsAdapter,
) : BaseViewModel<DetailedImageViewModel.DetailedImageState, DetailedImageViewModel.Action>() {
    override fun getInitialState(): DetailedImageState = DetailedImageState(args.imageUrl)
    /**
     * fromSavedStateHandle throws if "imageUrl" is missing or null, so the view model cannot be
     * built without a URL.
     */
    val args = DetailedImageFragmentArgs.fromSavedStateHandle(savedStateHandle)

    fun onCloseClick() {
        sendAction(Action.CloseAction)
    }

    fun onSaveToGalleryClick() {
        analyticsAdapter.onSaveImageTap("screen")
        sendAction(Action.SaveToGalleryAction)
    }

    fun onShareClick() {
        analyticsAdapter.onShareImageTap("screen")
        sendAction(Action.ShareImageAction)
    }

    data class DetailedImageState(
        val imageUrl: String? = null,
    ) : BaseViewModel.ViewState

    sealed class Action : BaseViewModel.Action {
        data object CloseAction : Action()
        data object ShareImageAction : Action()
        data object SaveToGalleryAction : Action()
    }
}
