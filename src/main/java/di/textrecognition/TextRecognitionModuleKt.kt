/*
 * Declares the Koin bindings for text recognition. The view model receives a saved state handle,
 * the recognition and bitmap use cases, an analytics adapter and Dispatchers.IO. The device's
 * supported ABIs decide which recognition use case is bound.
 */
package di.textrecognition

import app.analytics.AnalyticsManager
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import app.recognition.AnalyticsAdapter
import com.cyridex.feature_text_recognition.presentation.recognition.RecognitionViewModel
import repository.ImageFilesRepository
import app.recognition2.GetImageBitmapUseCaseImpl
import app.recognition2.RecognizeUseCaseImpl
import impl.UnsupportedRecognizeUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.GetImageBitmapUseCase
import usecase.RecognizeTextUseCase

public val featureTextRecognitionModule: Module = module {
    viewModel {
        RecognitionViewModel(
            get<SavedStateHandle>(),
            get<RecognizeTextUseCase>(),
            get<AnalyticsAdapter>(),
            get<GetImageBitmapUseCase>(),
            Dispatchers.IO
        )
    }

    // As a factory, this builds a new adapter on every resolution, so each view model instance
    // gets its own.
    factory {
        AnalyticsAdapter(
            get<AnalyticsManager>(),
        )
    }

    // As a single, the ABI check runs only on first lookup and the chosen implementation is reused
    // afterwards; for example, an arm64-v8a device gets RecognizeUseCaseImpl.
    single<RecognizeTextUseCase> {
        val supportedABIs = listOf(
            "x86",
            "x86_64",
            "arm64-v8a",
            "armeabi-v7a"
        )

        // Devices with none of these ABIs get the stub implementation
        if (Build.SUPPORTED_ABIS.intersect(supportedABIs).isEmpty()) {
            UnsupportedRecognizeUseCase
        } else {
            RecognizeUseCaseImpl()
        }
    }

    single<GetImageBitmapUseCase> {
        GetImageBitmapUseCaseImpl(
            get<ImageFilesRepository>(),
        )
    }
}
