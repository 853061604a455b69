/*
 * Declares the Koin bindings for the main screen. The view model is built for each owner from
 * collaborators resolved out of the container. The coordinator, onboarding tracker and data source
 * are singletons shared by everything that asks for them. The analytics adapter is built anew on
 * each lookup.
 */
package app.mainscreen.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import chat.action.MainScreenInteractor
import chat.action.OnboardingCallback
import app.onboarding.MainScreenCoordinator
import app.onboarding.OnboardingSessionTracker
import kotlinx.coroutines.Dispatchers
import com.cyridex.feature_main_screen.presentation.MainScreenViewModel
import app.mainscreen.data.MainScreenDataSource
import app.mainscreen.analytics.MainScreenAnalyticsAdapter

val featureMainScreenModule = module {
	viewModel<MainScreenViewModel> {
		// Every dependency comes from get() except the dispatcher, which is fixed to
		// Dispatchers.IO here.
		MainScreenViewModel(
			dataSource = get(),
			analyticsAdapter = get(),
			promptFormatter = get(),
			onboardingCallback = get(),
			dispatcher = Dispatchers.IO,
			counterController = get(),
			checkHasSubscriptionUseCase = get(),
			premiumStateSource = get(),
			checkWhatsNewRequiredUseCase = get(),
			asyncBooleanSource = get(),
			saveMainScreenReachedUseCase = get(),
			chatInteractor = get(),
			mainScreenInteractor = get(),
		)
	}
	
	// Binding to the interface type means the view model's mainScreenInteractor resolves to this
	// one shared coordinator.
	single<MainScreenInteractor> {
		MainScreenCoordinator(
			promptsProvider = get(),
			router = get(),
			dataSource = get(),
			analyticsAdapter = get(),
		)
	}
	
	single<OnboardingCallback> {
		OnboardingSessionTracker(
			storage = get(),
			analyticsAdapter = get(),
		)
	}
	
	// Unlike the single bindings, each get() of this type creates a new adapter.
	factory {
		MainScreenAnalyticsAdapter(
			analyticsManager = get(),
		)
	}
	
	single {
		MainScreenDataSource(
			configProvider = get(),
		)
	}
}
