/*
 * Registers Koin bindings for the take-photo screen: a view model built from three use cases,
 * those use cases as container-wide singletons, and two helpers built fresh on each lookup. Every
 * get resolves lazily, so its type must be registered in some loaded module before first use.
 */
package app.takephoto.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsManager
import app.config.ConfigAdapter
import app.platform.ContentDetailsProvider
import time.CurrentTimeProvider
import repository.ImageFilesRepository
import processor.BitmapProcessor
import processor.MetaDataProcessor
import app.photo.CreateNewPhotoContainerUseCaseImpl
import app.photo.ProcessPhotoUseCaseImpl
import app.photo.SaveImageUseCaseImpl
import config2.ConfigManager
import kotlinx.coroutines.Dispatchers
import usecase.CreateNewPhotoContainerUseCase
import usecase.DeletePhotoUseCase
import usecase.PhotoUseCase
import app.upload.ImageUploadRatioReporter
import com.cyridex.feature_take_photo.presentation.TakePhotoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureTakePhotoModule =
    module {
        // Koin supplies SavedStateHandle from the view model's owner, while Dispatchers.IO is
        // passed directly rather than looked up.
        viewModel {
            TakePhotoViewModel(
                get<SavedStateHandle>(),
                get<CreateNewPhotoContainerUseCase>(),
                get<PhotoUseCase>(),
                get<DeletePhotoUseCase>(),
                Dispatchers.IO,
            )
        }
        // single creates one instance on first request and shares it with every later view model.
        single<CreateNewPhotoContainerUseCase> {
            CreateNewPhotoContainerUseCaseImpl(
                imageFilesRepository = get<ImageFilesRepository>(),
            )
        }
        single<PhotoUseCase> {
            ProcessPhotoUseCaseImpl(
                get<MetaDataProcessor>(),
                get<BitmapProcessor>(),
                get<ContentDetailsProvider>(),
                get<CurrentTimeProvider>(),
                get<ImageFilesRepository>(),
                get<ConfigAdapter>(),
                get<ImageUploadRatioReporter>(),
            )
        }
        single<DeletePhotoUseCase> {
            SaveImageUseCaseImpl(
                imageFilesRepository = get<ImageFilesRepository>(),
            )
        }
        // A factory builds anew per get, but PhotoUseCase is a single, so its ConfigAdapter and
        // reporter are built once.
        factory {
            ConfigAdapter(
                get<ConfigManager>(),
            )
        }
        factory { ImageUploadRatioReporter(get<AnalyticsManager>()) }
    }
