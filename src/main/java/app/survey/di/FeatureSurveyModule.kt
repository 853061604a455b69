/*
 * Koin module wiring the survey feature. The view model gets three dependencies resolved by type
 * plus the IO dispatcher, the use case and repository are shared singletons, and the config and
 * analytics adapters are built fresh on each lookup.
 */
package app.survey.di

import analytics.AnalyticsAdapter
import com.cyridex.survey.presentation.SurveyViewModel
import config.ConfigAdapter
import data.SurveyRepositoryImpl
import data.SurveyUseCaseImpl
import domain.SaveSurveyDialogShownUseCase
import domain.SurveyRepository
import domain.SurveyUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers

val featureSurveyModule: Module = module {

    viewModel {
        SurveyViewModel(
            get(),
            get(),
            get(),
            Dispatchers.IO
        )
    }

    // One shared instance answers requests for both SurveyUseCase and
    // SaveSurveyDialogShownUseCase.
    single<SurveyUseCase> {
        SurveyUseCaseImpl(
            get(),
            get(),
        )
    } bind SaveSurveyDialogShownUseCase::class

    single<SurveyRepository> {
        SurveyRepositoryImpl(
            get(),
        )
    }

    // Unlike single, factory creates a new instance every time one is requested.
    factory<ConfigAdapter> {
        ConfigAdapter(
            get(),
        )
    }

    factory<AnalyticsAdapter> {
        AnalyticsAdapter(
            get(),
        )
    }
}
