package com.cyridex.feature_image_settings_dialog.presentation

import androidx.lifecycle.SavedStateHandle
import app.base.presentation.BaseViewModel
import app.utils.ConsumableValue
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import items.SettingItem

internal class ImageSettingsViewModel(
    val savedStateHandle: SavedStateHandle,
) : BaseViewModel<
        ImageSettingsViewModel.ImageSettingsViewState,
        ImageSettingsViewModel.ImageSettingsAction,
        >() {

    override fun getInitialState(): ImageSettingsViewState {
            // Dialog arguments supply the starting settings.
            val args = ImageSettingsDialogArgs.fromSavedStateHandle(savedStateHandle)

            return ImageSettingsViewState(args.settings)
        }

    fun close() = sendAction(ImageSettingsAction.CloseAction)

    fun selectItem(item: SettingItem) = updateState {
        // Any setting other than Size or Style leaves the state unchanged.
        when (val setting = item.setting) {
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
        // Sends the settings current at tap time.
        sendAction(ImageSettingsAction.SaveAction(state.value.selectedSettings))
    }

    /**
     * Scroll positions default to the index of the selected enum entry, e.g. the third Size entry
     * gives 2, and stay fixed after selectItem copies the state, so the lists scroll once to the
     * starting choice.
     */
    data class ImageSettingsViewState(
        val selectedSettings: ImageSettings,
        val initialSizeScrollPosition: ConsumableValue<Int> = ConsumableValue.of(
            Size.entries.indexOf(selectedSettings.size)
        ),
        val initialStyleScrollPosition: ConsumableValue<Int> = ConsumableValue.of(
            Style.entries.indexOf(selectedSettings.style)
        ),
    ) : BaseViewModel.ViewState {
        /**
         * Rebuilt from Size.entries on every read, so exactly one item is marked selected and the
         * order always follows the enum.
         */
        val sizeItems: List<SettingItem>
            get() = Size.entries.map { SettingItem(it, it == selectedSettings.size) }

        val styleItems: List<SettingItem>
            get() = Style.entries.map { SettingItem(it, it == selectedSettings.style) }
    }

    sealed class ImageSettingsAction : BaseViewModel.Action {
        data object CloseAction : ImageSettingsAction()
        data class SaveAction(val imageSettings: ImageSettings) : ImageSettingsAction()
    }
}
