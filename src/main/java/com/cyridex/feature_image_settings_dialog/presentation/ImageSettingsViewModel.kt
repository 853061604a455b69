/*
 * Backs a dialog for picking an image size and style. Its starting state comes from navigation
 * arguments in the SavedStateHandle, item taps replace one field of the selected settings, and
 * save or close emit actions. Item lists are rebuilt from the enum entries on each read, and the
 * entry equal to the current selection is flagged.
 */
package com.cyridex.feature_image_settings_dialog.presentation

import androidx.lifecycle.SavedStateHandle
import app.base.presentation.BaseViewModel
import app.utils.ConsumableValue
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import app.imagesettings.ImageSettingItem

internal class ImageSettingsViewModel(
    val savedStateHandle: SavedStateHandle,
) : BaseViewModel<
        ImageSettingsViewModel.ImageSettingsViewState,
        ImageSettingsViewModel.ImageSettingsAction,
        >() {

    override fun getInitialState(): ImageSettingsViewState {
            val args = ImageSettingsBottomSheetDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)

            return ImageSettingsViewState(args.imageSettings)
        }

    fun close() = sendAction(ImageSettingsAction.CloseAction)

    fun selectItem(item: ImageSettingItem) = updateState {
        // An item whose setting is neither a Size nor a Style leaves the state unchanged.
        when (val setting = item.imageSetting) {
            is Size -> copy(
                selectedSettings = selectedSettings.copy(size = setting),
            )

            is Style -> copy(
                selectedSettings = selectedSettings.copy(style = setting),
            )

            else -> this
        }
    }

    fun save() {
        // Sends whatever selection the state holds at the moment of the call.
        sendAction(ImageSettingsAction.SaveAction(state.value.selectedSettings))
    }

    /**
     * Scroll positions are derived once from the settings passed in here; copy() in selectItem
     * keeps them, so they stay at the starting index.
     */
    data class ImageSettingsViewState(
        val selectedSettings: ImageSettings,
        val initialSizeScrollPosition: ConsumableValue<Int> = ConsumableValue.take(
            Size.entries.indexOf(selectedSettings.size)
        ),
        val initialStyleScrollPosition: ConsumableValue<Int> = ConsumableValue.take(
            Style.entries.indexOf(selectedSettings.style)
        ),
    ) : BaseViewModel.ViewState {
        val sizeItems: List<ImageSettingItem>
            get() = Size.entries.map { ImageSettingItem(it, it == selectedSettings.size) }

        val styleItems: List<ImageSettingItem>
            get() = Style.entries.map { ImageSettingItem(it, it == selectedSettings.style) }
    }

    sealed class ImageSettingsAction : BaseViewModel.Action {
        data object CloseAction : ImageSettingsAction()
        data class SaveAction(val imageSettings: ImageSettings) : ImageSettingsAction()
    }
}
