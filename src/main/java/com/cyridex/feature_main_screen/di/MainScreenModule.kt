/*
 * Declares the Koin definitions for the main screen: one view model and the use cases and adapters
 * it is built from. Each get() is resolved by its parameter's type when the view model is created.
 * Every type it asks for must therefore be registered here or in another loaded module, or
 * creation fails.
 */
package com.cyridex.feature_main_screen.di

import analytics.MainScreenAnalyticsAdapter
import app.whatsnew.domain.CheckWhatsNewRequiredUseCaseImpl
import app.whatsnew.domain.GetWhatsNewItemsUseCaseImpl
import app.whatsnew.domain.usecase.CheckWhatsNewRequiredUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import com.cyridex.feature_main_screen.presentation.MainScreenViewModel
import config.ConfigAdapter
import imagegeneration.GetImageGenerationTryPromptUseCase
import imagegeneration.GetImageGenerationTryPromptUseCaseImpl
import kotlinx.coroutines.Dispatchers
import mainscreen.HandleDeepLinkUseCase
import mainscreen.HandleDeepLinkUseCaseImpl
import mainscreen.SaveMainScreenReachedUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import survey.CheckSurveyDialogRequiredUseCase
import survey.CheckSurveyDialogRequiredUseCaseImpl

/** The main screen's view model and the start-up checks it runs. */
val mainScreenModule = module {
    // Koin scopes this to the owning ViewModelStoreOwner, so one instance survives configuration
    // changes. The factories below give a new object on each request.
    viewModel {
        MainScreenViewModel(
            configAdapter = get(),
            analyticsAdapter = get(),
            saveMainScreenReachedUseCase = get(),
            getPromptQueryUseCase = get(),
            bradeNexInteractor = get(),
            checkHasSubscriptionUseCase = get(),
            getImageGenerationTryPromptUseCase = get(),
            checkWhatsNewRequiredUseCase = get(),
            checkSurveyDialogRequiredUseCase = get(),
            checkBradeNexBadgeRequired = get(),
            handleDeepLinkUseCase = get(),
            deepSeekUserConsentProvider = get(),
            dispatcherIo = Dispatchers.IO,
        )
    }
    factory { ConfigAdapter(get()) }
    factory { MainScreenAnalyticsAdapter(get()) }
    factory { SaveMainScreenReachedUseCase(get()) }
    // The type argument registers the implementation under the interface type, so a get() for the
    // interface resolves; without it only the Impl class would be bound.
    factory<GetImageGenerationTryPromptUseCase> { GetImageGenerationTryPromptUseCaseImpl(get()) }
    factory<GetWhatsNewItemsUseCase> { GetWhatsNewItemsUseCaseImpl(get()) }
    factory<CheckWhatsNewRequiredUseCase> { CheckWhatsNewRequiredUseCaseImpl(get(), get(), get()) }
    factory<CheckSurveyDialogRequiredUseCase> { CheckSurveyDialogRequiredUseCaseImpl(get(), get()) }
    factory<HandleDeepLinkUseCase> { HandleDeepLinkUseCaseImpl(get(), get()) }
}
