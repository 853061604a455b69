/*
 * Gets the image settings view model from the Koin graph, with its navigation arguments turned
 * into a SavedStateHandle, then selects a size and a style, saves, and checks the single action
 * emitted. The actions collector is launched before save(), so the emitted SaveAction is recorded
 * rather than lost.
 */
package com.cyridex.feature_image_settings_dialog.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The image settings sheet's view model as the app's Koin graph builds it. */
@RunWith(RobolectricTestRunner::class)
class ImageSettingsViewModelTest {
    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @Test
    fun pickedSizeAndStyleAreSaved() {
        val args = ImageSettingsBottomSheetDialogFragmentArgs(ImageSettings()).toSavedStateHandle()
        // Relies on a global Koin context that is already started; this test does not start one
        // itself.
        val vm = GlobalContext.get().get<ImageSettingsViewModel> { parametersOf(args) }
        val actions = mutableListOf<ImageSettingsViewModel.ImageSettingsAction>()
        vm.viewModelScope.launch { vm.actions.collect { actions += it } }
        // With default ImageSettings, only the first of the four sizes is selected.
        assertEquals(listOf(true, false, false, false), vm.state.value.sizeItems.map { it.selected })
        vm.selectItem(vm.state.value.sizeItems.first { it.imageSetting == Size.ASPECT_RATIO_16_9 })
        vm.selectItem(vm.state.value.styleItems.first { it.imageSetting == Style.ANIME })
        vm.save()
        // Draining the main looper lets the collector on viewModelScope receive the action before
        // the assert runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ImageSettingsViewModel.ImageSettingsAction.SaveAction(ImageSettings(Size.ASPECT_RATIO_16_9, Style.ANIME)), actions.single())
    }
}
