/*
 * Registers a Koin module that builds ImageSettingsViewModel, resolving its one constructor
 * argument from the container.
 */
package app.imagesettings.di

import com.cyridex.feature_image_settings_dialog.presentation.ImageSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val featureImageSettingsDialogModule: Module = module {
    viewModel { ImageSettingsViewModel(get()) }
}
