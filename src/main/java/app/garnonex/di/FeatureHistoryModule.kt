/*
 * Registers the history feature's view models, repository, use cases, analytics adapter and
 * premium-banner checker with Koin, which fills each get() by type at resolution time; single
 * bindings share one instance, factory bindings build a new one per request.
 */
package app.garnonex.di

import com.cyridex.garnonex.presentation.HistoryMenuViewModel
import com.cyridex.garnonex.presentation.HistoryViewModel
import analytics.HistoryAnalyticsAdapter
import app.chat2.HistoryRepositoryImpl
import app.daltevel.DalteVelRequiredChecker
import app.history.HistoryRepository
import history.DeleteAllChatsUseCase
import history.DeleteAllChatsUseCaseImpl
import history.DeleteChatUseCase
import history.DeleteChatUseCaseImpl
import history.GetHistoryUseCase
import history.GetHistoryUseCaseImpl
import premium.CheckPremiumBannerRequiredUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers

val featureHistoryModule: Module = module {
    // The six get() arguments are matched to constructor parameter types, while Dispatchers.IO is
    // passed in directly rather than taken from the container.
    viewModel {
        HistoryViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            // coroutine dispatcher used by the view model
            Dispatchers.IO
        )
    }
    viewModel { HistoryMenuViewModel() }
    // As a single, all three use cases below receive this same repository instance.
    single<HistoryRepository> { HistoryRepositoryImpl(get()) }
    single<GetHistoryUseCase> { GetHistoryUseCaseImpl(get()) }
    single<DeleteChatUseCase> { DeleteChatUseCaseImpl(get()) }
    single<DeleteAllChatsUseCase> { DeleteAllChatsUseCaseImpl(get()) }
    // As a factory, each injection gets a fresh adapter.
    factory { HistoryAnalyticsAdapter(get()) }
    // Requests for CheckPremiumBannerRequiredUseCase receive a new DalteVelRequiredChecker each
    // time.
    factory<CheckPremiumBannerRequiredUseCase> { DalteVelRequiredChecker(get(), get()) }
}
