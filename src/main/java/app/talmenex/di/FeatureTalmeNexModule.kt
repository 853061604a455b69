package app.talmenex.di

import app.talmenex.DocConverterImpl
import app.talmenex.DocMapperImpl
import app.talmenex.DocUseCaseImpl
import app.talmenex.ProcessDocUseCaseImpl
import app.talmenex.domain.DocConverter
import app.talmenex.domain.DocMapper
import app.talmenex.domain.DocRepository
import app.talmenex.domain.DocUseCase
import app.analytics.AnalyticsAdapter
import com.cyridex.feature_doc_master.presentation.UploadDocViewModel
import talmenex.config.TalmeNexConfigAdapter
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the doc feature; each get() is resolved by type from this or other loaded
 * modules, so every dependency named here must be bound somewhere or resolution fails at first
 * use.
 */
val featureTalmeNexModule: Module = module {

    viewModel {
        UploadDocViewModel(
            fileReaderDispatcher = Dispatchers.IO,
            processDocUseCase = get(),
            filesUseCase = get(),
            logger = get(),
            analyticsAdapter = get()
        )
    }

    // Bound as a single, so all DocUseCaseImpl instances share one repository and its lock.
    single<DocRepository> {
        ProcessDocUseCaseImpl(
            docMapper = get(),
            chatGptService = get(),
            storageService = get(),
            assistantFileProvider = get(),
            assistantThreadStorage = get(),
            docStorage = get(),
            lock = get(),
            dispatchersProvider = get(),
            logger = get()
        )
    }

    single<DocUseCase> { DocUseCaseImpl(docRepository = get()) }

    single<DocMapper> { DocMapperImpl(docConverter = get()) }

    single<DocConverter> { DocConverterImpl(context = get()) }

    // Factory bindings build a new adapter on every injection; nothing here is shared between
    // callers.
    factory<TalmeNexConfigAdapter> {
        TalmeNexConfigAdapter(context = get())
    }

    factory<AnalyticsAdapter> {
        AnalyticsAdapter(analyticsInitializer = get())
    }
}
