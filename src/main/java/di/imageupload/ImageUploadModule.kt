/*
 * Declares Koin bindings for image upload; each get() is resolved by parameter type when Koin
 * first builds the dependent.
 */
package di.imageupload

import com.cyridex.feature_image_upload.presentation.UploadImageViewModel
import usecase.ImageUploadRepository
import analytics.ImageUploadUseCase
import api.ImageUploadActionPromptsProvider
import app.prompts.provider.ImageUploadActionPromptsProviderImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import prompt.data.PromptsRepositoryImpl

val featureImageUploadModule = module {
    viewModel { UploadImageViewModel(get(), get()) }
    // Callers asking for ImageUploadRepository receive one shared PromptsRepositoryImpl.
    single<ImageUploadRepository> {
        PromptsRepositoryImpl(get())
    }

    factory { ImageUploadUseCase(get()) }
    single<ImageUploadActionPromptsProvider> { ImageUploadActionPromptsProviderImpl(get(), get()) }
}
