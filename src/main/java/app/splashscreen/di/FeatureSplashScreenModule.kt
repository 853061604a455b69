/*
 * Declares the splash screen's Koin bindings: a view model, plus implementations bound to the
 * types Koin resolves.
 */
package app.splashscreen.di

import app.chat.api.CounterProvider
import app.chat.api.VisibilityCheck
import app.chat.usecases.GetChatHistoryCountUseCaseImpl
import app.config1.ConfigAdapter
import app.splashscreen.domain.CheckMainScreenReachedUseCaseImpl
import app.splashscreen.analytics.AnalyticsAdapter
import app.config2.ConfigFlagAdapter
import app.config2.ConfigLimitAdapter
import app.config1.FetchConfigUseCase
import app.config1.GetOnboardingVariantUseCase
import com.cyridex.feature_splash_screen.presentation.SplashScreenViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val featureSplashScreenModule = module {
    // Koin resolves each get() by its constructor parameter's type; only the sixth argument is
    // fixed, to Dispatchers.Default.
    viewModel { SplashScreenViewModel(get(), get(), get(), get(), get(), Dispatchers.Default, get(), get()) }
    // single shares one instance, and the type argument makes requests for the interface receive
    // this adapter.
    single<FetchConfigUseCase> { ConfigFlagAdapter(get()) }
    single<GetOnboardingVariantUseCase> { ConfigLimitAdapter(get()) }
    // factory builds a new instance on every injection.
    factory { ConfigAdapter(get()) }
    factory { AnalyticsAdapter(get()) }
    factory<VisibilityCheck> { CheckMainScreenReachedUseCaseImpl(get()) }
    factory<CounterProvider> { GetChatHistoryCountUseCaseImpl(get()) }
}
