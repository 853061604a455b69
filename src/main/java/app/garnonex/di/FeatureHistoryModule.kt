package app.garnonex.di

import com.cyridex.garnonex.presentation.HistoryMenuViewModel
import com.cyridex.garnonex.presentation.HistoryViewModel
import data.HistoryCacheImpl
import data.HistoryRepositoryImpl
import data.HistoryStorageImpl
import domain.HistoryCache
import domain.HistoryRepository
import domain.HistoryStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ql.i0_2
import usecase.HistoryUseCase

/**
 * Koin module for the history feature; view models are created per owner while repository, cache,
 * storage and use case are singletons shared across the app process.
 */
val featureHistoryModule: Module = module {
    viewModel {
        // Each get() is resolved by Koin from registered definitions in constructor order; the
        // last argument bypasses Koin.
        HistoryViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            // coroutine dispatcher used by the view model
            i0_2.c()
        )
    }
    viewModel { HistoryMenuViewModel() }
    // Bound to the interface type, so injection sites must request HistoryRepository, not the
    // implementation.
    single<HistoryRepository> { HistoryRepositoryImpl(get()) }
    single<HistoryCache> { HistoryCacheImpl(get()) }
    single<HistoryStorage> { HistoryStorageImpl(get()) }
    single { HistoryUseCase(get()) }
}
