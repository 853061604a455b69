/*
 * Loads prompts once when the view model initialises, wraps each in an UploadImageActionItem and
 * publishes them as ViewState.items. A clicked item logs its prompt's analyticsName and then sends
 * a NavigateToTakePhotoAction. When an image comes back processed, a PopBackStackAction carries
 * the prompt and both URIs back. Lasting data goes through updateState, while one-off events go
 * through sendAction.
 */
package com.cyridex.feature_image_upload.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.presentation.BaseViewModel
import com.cyridex.lib_prompts.model.Prompt
import kotlinx.coroutines.launch
import analytics.ImageUploadUseCase
import usecase.ImageUploadRepository
import upload.image.action.UploadImageActionItem

class UploadImageViewModel(
    private val getImageUploadActionsUseCase: ImageUploadRepository,
    private val analyticsAdapter: ImageUploadUseCase,
) : BaseViewModel<UploadImageViewModel.ViewState, UploadImageViewModel.Action>() {

    override fun getInitialState(): ViewState = ViewState()

    override fun onInit() {
        super.onInit()

        // The load runs in viewModelScope, so it is cancelled if the view model is cleared first;
        // until it finishes, items stays the empty default list.
        viewModelScope.launch {
            val actions = getImageUploadActionsUseCase.getPrompts().map { actionItem ->
                UploadImageActionItem(actionItem)
            }
            updateState {
                copy(items = actions)
            }
        }
    }

    fun onItemClicked(item: UploadImageActionItem) {
        // Logging comes before the action is sent, so every click is recorded even if navigation
        // then fails.
        analyticsAdapter.log(item.prompt.analyticsName)
        sendAction(
            Action.NavigateToTakePhotoAction(item.prompt),
        )
    }

    /**
     * Only processedUri is required; originalUri may be null and is passed on unchanged.
     */
    fun onImageProcessed(
        prompt: Prompt,
        processedUri: Uri,
        originalUri: Uri?,
    ) {
        sendAction(
            Action.PopBackStackAction(
                prompt = prompt,
                originalUri = originalUri,
                processedUri = processedUri,
            ),
        )
    }

    // Models

    data class ViewState(
        val items: List<UploadImageActionItem> = emptyList(),
    ) : BaseViewModel.ViewState

    sealed class Action : BaseViewModel.Action {
        data class NavigateToTakePhotoAction(val prompt: Prompt) : Action()

        data class PopBackStackAction(
            val prompt: Prompt,
            val originalUri: Uri?,
            val processedUri: Uri,
        ) :
            Action()
    }
}
