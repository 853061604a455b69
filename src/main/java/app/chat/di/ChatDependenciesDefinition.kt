/*
 * Builds a ModelsCompareViewModelDelegate from seven collaborators resolved out of a Koin scope,
 * plus the IO dispatcher. The object has the shape of a Koin definition: the container calls
 * invoke with the active scope and any supplied parameters. This code ignores those parameters.
 */
package app.chat.di

import app.chat.api.CacheCleaner
import app.chat.api.OnboardingCheck
import app.chat.api.SubscriptionCheck
import app.chat.api.ToggleSaver
import app.chat.delegates.ModelsCompareViewModelDelegate
import time.CurrentTimeProvider
import app.feature.subscription.CheckHasSubscriptionUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatDependenciesDefinition : (Scope, ParametersHolder) -> ModelsCompareViewModelDelegate {

    /**
     * Each get resolves by type, and named arguments are evaluated top to bottom. The first type
     * with no definition makes Koin throw, so nothing after it is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ModelsCompareViewModelDelegate {
        return ModelsCompareViewModelDelegate(
            analyticsAdapter = scope.get(),
            toggleSaver = scope.get<ToggleSaver>(),
            cacheCleaner = scope.get<CacheCleaner>(),
            onboardingCheck = scope.get<OnboardingCheck>(),
            subscriptionCheck = scope.get<SubscriptionCheck>(),
            checkHasSubscriptionUseCase = scope.get<CheckHasSubscriptionUseCase>(),
            currentTimeProvider = scope.get<CurrentTimeProvider>(),
            ioDispatcher = Dispatchers.IO,
        )
    }
}
