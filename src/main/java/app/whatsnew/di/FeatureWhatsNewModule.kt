package app.whatsnew.di

import com.cyridex.feature_whats_new.presentation.WhatsNewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ql.i0_2
import usecases.CheckHasWhatsNewUseCase
import usecases.CheckWhatsNewRequiredUseCase
import usecases.GetWhatsNewItemsUseCase
import app.whatsnew.domain.CheckHasWhatsNewUseCaseImpl
import app.whatsnew.domain.CheckWhatsNewRequiredUseCaseImpl
import app.whatsnew.domain.GetWhatsNewItemsUseCaseImpl
import app.whatsnew.WhatsNewViewModelDependencies

val featureWhatsNewModule = module {
    // A new view model per scope; the dispatcher comes from i0_2.c() rather than Koin.
    viewModel {
        WhatsNewViewModel(
            dependencies = get<WhatsNewViewModelDependencies>(),
            getWhatsNewItemsUseCase = get<GetWhatsNewItemsUseCase>(),
            dispatcher = i0_2.c(),
        )
    }

    single<GetWhatsNewItemsUseCase> {
        GetWhatsNewItemsUseCaseImpl(get())
    }

    single<CheckHasWhatsNewUseCase> {
        CheckHasWhatsNewUseCaseImpl(get())
    }

    // Required-check reads storage and parses JSON, on top of the shared items use case.
    single<CheckWhatsNewRequiredUseCase> {
        CheckWhatsNewRequiredUseCaseImpl(
            keyValueStorage = get(),
            getWhatsNewItemsUseCase = get(),
            jsonParser = get(),
        )
    }

    // Factory builds fresh dependencies on each view model creation instead of sharing one
    // instance.
    factory {
        WhatsNewViewModelDependencies(
            analyticsManager = get(),
        )
    }
}
