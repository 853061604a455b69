/*
 * Registers the Koin bindings for the what's-new feature: its view model, three use cases held as
 * singletons, and a dependencies wrapper. The view model takes its analytics adapter from that
 * wrapper and its items use case from the singleton, so both must be resolvable when it is
 * created. Koin resolves these at injection time, so the order of declarations here does not
 * matter.
 */
package app.whatsnew.di

import com.cyridex.feature_whats_new.presentation.WhatsNewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import app.whatsnew.domain.usecase.CheckHasWhatsNewUseCase
import app.whatsnew.domain.usecase.CheckWhatsNewRequiredUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import app.whatsnew.domain.CheckHasWhatsNewUseCaseImpl
import app.whatsnew.domain.CheckWhatsNewRequiredUseCaseImpl
import app.whatsnew.domain.GetWhatsNewItemsUseCaseImpl
import app.whatsnew.WhatsNewViewModelDependencies

val featureWhatsNewModule = module {
    // A new view model per scope; the dispatcher is Dispatchers.IO rather than from Koin.
    viewModel {
        WhatsNewViewModel(
            analyticsAdapter = get<WhatsNewViewModelDependencies>(),
            getWhatsNewItemsUseCase = get<GetWhatsNewItemsUseCase>(),
            dispatcherIo = Dispatchers.IO,
        )
    }

    single<GetWhatsNewItemsUseCase> {
        GetWhatsNewItemsUseCaseImpl(get())
    }

    single<CheckHasWhatsNewUseCase> {
        CheckHasWhatsNewUseCaseImpl(get())
    }

    single<CheckWhatsNewRequiredUseCase> {
        // Receives the same GetWhatsNewItemsUseCase singleton that the view model uses.
        CheckWhatsNewRequiredUseCaseImpl(
            keyValueStorage = get(),
            getWhatsNewItemsUseCase = get(),
            jsonParser = get(),
        )
    }

    // Being a factory, this builds a new wrapper on every resolution around whatever
    // AnalyticsManager Koin provides.
    factory {
        WhatsNewViewModelDependencies(
            analyticsManager = get(),
        )
    }
}
