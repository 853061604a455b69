package app.takephoto.di

import androidx.lifecycle.SavedStateHandle
import app.addrop.BaseAdDropConfigUseCase
import app.analytics.AnalyticsRepository
import app.config.ConfigAdapter
import app.platform.ContentDetailsProvider
import time.CurrentTimeProvider
import repository.ImageFilesRepository
import processor.BitmapProcessor
import processor.MetaDataProcessor
import app.photo.CreateNewPhotoContainerUseCaseImpl
import app.photo.ProcessPhotoUseCaseImpl
import app.photo.SaveImageUseCaseImpl
import app.photo.usecase.CreateNewPhotoContainerUseCase
import app.photo.usecase.PhotoUseCase
import app.photo.usecase.SaveImageUseCase
import app.upload.ImageUploadRatioReporter
import com.cyridex.feature_take_photo.presentation.TakePhotoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ql.i0_2

val featureTakePhotoModule =
    module {
        // Scoped to the ViewModel owner, so a new view model comes only with a new owner. The
        // SavedStateHandle comes from that owner's saved state.
        viewModel {
            TakePhotoViewModel(
                get<SavedStateHandle>(),
                get<CreateNewPhotoContainerUseCase>(),
                get<PhotoUseCase>(),
                get<SaveImageUseCase>(),
                i0_2.c(),
            )
        }
        // The photo use cases are singles over ImageFilesRepository, so they share whatever
        // instance Koin resolves for it.
        single<CreateNewPhotoContainerUseCase> {
            CreateNewPhotoContainerUseCaseImpl(
                fileProvider = get<ImageFilesRepository>(),
            )
        }
        // Created lazily on first get and then shared, so every collaborator it resolves here is
        // fixed for the life of the Koin container.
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
        single<SaveImageUseCase> {
            SaveImageUseCaseImpl(
                repository = get<ImageFilesRepository>(),
            )
        }
        // Factory scope, so every resolution builds a new ConfigAdapter. ProcessPhotoUseCaseImpl
        // is a single, so it keeps the one instance it got when first resolved.
        factory {
            ConfigAdapter(
                getAdDropConfigUseCase = get<BaseAdDropConfigUseCase>(),
            )
        }
        factory { ImageUploadRatioReporter(analytics = get<AnalyticsRepository>()) }
    }
