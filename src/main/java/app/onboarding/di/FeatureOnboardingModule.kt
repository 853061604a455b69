/*
 * Koin bindings for onboarding: the pager and page view models, their trackers, and the onboarding
 * callback.
 */
package app.onboarding.di

import analytics.SubscriptionEventTracker
import app.analytics.MainScreenAnalyticsAdapter
import app.onboarding.OnboardingSessionTracker
import app.onboarding2.Step4ViewModel
import app.onboarding3.Step3Contract
import banner.BannerViewModel
import chat.action.OnboardingCallback
import com.cyridex.feature_onboarding.presentation.OnboardingViewModel
import feature.onboarding.step2.Step2Contract
import kotlinx.coroutines.Dispatchers
import onboarding.Step1ViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The native onboarding: the pager's view model, its five pages and the paywall page. */
val featureOnboardingModule = module {
    // The pager view model receives Dispatchers.IO directly rather than resolving it from Koin.
    viewModel { OnboardingViewModel(get(), get(), Dispatchers.IO, get()) }
    viewModel { Step1ViewModel(get()) }
    viewModel { Step2Contract() }
    viewModel { Step3Contract() }
    viewModel { Step4ViewModel() }
    viewModel { BannerViewModel(get(), get(), get()) }
    // Factories build a new tracker and adapter each time one is injected.
    factory { SubscriptionEventTracker(get(), get()) }
    factory { MainScreenAnalyticsAdapter(get()) }
    // One OnboardingSessionTracker instance serves as the OnboardingCallback for the whole app.
    single<OnboardingCallback> { OnboardingSessionTracker(get(), get()) }
}
