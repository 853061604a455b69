/*
 * Declares the Koin dependency graph for the language feature: the list view model, a fresh
 * adapter per request, four language use cases bound to their interfaces as shared instances, and
 * an analytics helper, with every constructor argument resolved by type.
 */
package app.language.di

import app.analytics.settings.LanguageChangeAnalytics
import app.language.domain.GetAppLanguagesUseCaseImpl
import app.language.domain.GetAppLanguageUseCaseImpl
import app.language.domain.GetVoiceLanguagesUseCaseImpl
import app.language.domain.SetAppLanguageUseCaseImpl
import app.language.api.GetAppLanguagesUseCase
import app.language.api.GetSelectedAppLanguageUseCase
import app.language.api.GetVoiceLanguagesUseCase
import app.language.api.SetAppLanguageUseCase
import com.cyridex.feature_language.presentation.LanguageListViewModel
import language.presentation.ClickListenerOwner
import language.presentation.LanguageItem
import language.presentation.LanguageListAdapterImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val languageModule = module {
    // Each get() is resolved by its parameter's type, so a type registered in no loaded module
    // fails when the view model is created.
    viewModel { LanguageListViewModel(get(), get(), get(), get()) }
    // factory builds a new adapter on each request, so no two screens share one.
    factory<ClickListenerOwner<LanguageItem>> { LanguageListAdapterImpl() }

    // Callers requesting the interface receive this single shared implementation.
    single<GetSelectedAppLanguageUseCase> { GetAppLanguageUseCaseImpl(get()) }
    single<SetAppLanguageUseCase> { SetAppLanguageUseCaseImpl(get()) }
    single<GetAppLanguagesUseCase> { GetAppLanguagesUseCaseImpl(get(), get()) }
    single<GetVoiceLanguagesUseCase> { GetVoiceLanguagesUseCaseImpl(get()) }

    factory { LanguageChangeAnalytics(get()) }
}
