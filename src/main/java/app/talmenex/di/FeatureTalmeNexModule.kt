/*
 * Tells Koin how to build this feature's view model, document repository, PDF cache and adapters,
 * so each get() resolves from these or other loaded definitions.
 */
package app.talmenex.di

import app.talmenex.ProcessDocUseCaseImpl
import app.talmenex.domain.DocRepository
import talmenex.AnalyticsAdapter
import pdfreader.DocLocalCache
import pdfreader.PdfReaderImpl
import com.cyridex.feature_doc_master.presentation.UploadDocViewModel
import talmenex.config.TalmeNexConfigAdapter
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val featureTalmeNexModule: Module = module {

    // The view model is tied to its owner's lifecycle, and the IO dispatcher is passed directly
    // rather than injected.
    viewModel {
        UploadDocViewModel(
            dispatcherIo = Dispatchers.IO,
            analyticsAdapter = get(),
            configAdapter = get(),
            getFileNameUseCase = get(),
            processDocUseCase = get(),
        )
    }

    // The nine get() calls are resolved by constructor parameter type in order, so each type needs
    // a binding.
    single<DocRepository> {
        ProcessDocUseCaseImpl(get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    single<DocLocalCache> { PdfReaderImpl() }

    // A factory builds a new adapter on every injection, unlike the single definitions above.
    factory<TalmeNexConfigAdapter> {
        TalmeNexConfigAdapter(get())
    }

    factory<AnalyticsAdapter> {
        AnalyticsAdapter(get())
    }
}
