/*
 * Adds this feature's bindings to a caller-supplied Koin module: a view model given resolved
 * collaborators and the IO dispatcher, one shared URL use case, and a new limiter and analytics
 * adapter on each request.
 */
package app.syrorio.di

import app.config.limits.FileTokenLimiter
import app.result.ProcessUrlUseCase
import com.cyridex.feature_url_master.presentation.UploadFromUrlViewModel
import kotlinx.coroutines.Dispatchers
import app.syrorio.AnalyticsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import syrorio.ProcessUrlUseCaseImpl

object SyroRioModuleDefinition {

    fun defineModule(module: Module) {

        module.viewModel {
            UploadFromUrlViewModel(
                analyticsAdapter = get(),
                processUrlUseCase = get(),
                dispatcherIo = Dispatchers.IO
            )
        }

        // Bound under the interface type, so the view model's get() for ProcessUrlUseCase resolves
        // to this one shared instance.
        module.single<ProcessUrlUseCase> {
            ProcessUrlUseCaseImpl(get(), get(), get(), get(), get())
        }

        module.factory {
            FileTokenLimiter(get())
        }

        module.factory {
            AnalyticsAdapter(get())
        }
    }
}
