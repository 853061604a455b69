/*
 * Registers the dashboard's Koin bindings: two view models, the prompt use cases they depend on,
 * an analytics adapter, a config adapter and the feature list provider. The public module property
 * runs a private definer against its own scope, so all bindings land in one Koin module. Each
 * dependency resolves through get() when its owner is created. FeatureSwitcher, PromptsProvider,
 * AnalyticsManager, ConfigManager and CheckHasSubscriptionUseCase must therefore be bound in
 * another loaded module.
 */
package dashboard.di

import app.chat.api.PromptFormatter
import com.cyridex.feature_dashboard.presentation.AllFeaturesProvider
import com.cyridex.feature_dashboard.presentation.AllFeaturesViewModel
import com.cyridex.feature_dashboard.presentation.DashboardViewModel
import dashboard.analytics.DashboardAnalyticsAdapter
import api.PromptsProvider
import app.chat.usecases.PromptFormatterImpl
import premium.CheckPremiumBannerRequiredUseCase
import kotlinx.coroutines.Dispatchers
import config.ConfigAdapter
import features.FeatureSwitcher
import config2.ConfigManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import prompt.usecase.GetCustomActionPromptsUseCaseImpl
import prompt.usecase.LoadActionPromptsUseCaseImpl
import prompts.GetCustomActionPromptsUseCase
import prompts.LoadActionPromptsUseCase
import subscription.CheckHasSubscriptionUseCase
import app.analytics.AnalyticsManager

object DashboardModules {
    /**
     * The lambda's receiver is the Module under construction, and passing it as this hands the
     * definer the same instance that becomes module.
     */
    val module = module {
        DashboardModuleDefinition.defineDashboardModule(this)
    }

    private object DashboardModuleDefinition {
        // Two view models built per request, the rest are lazily created singletons.
        fun defineDashboardModule(module: Module) {
            // Each view-model owner gets its own instance, while AllFeaturesProvider and
            // DashboardAnalyticsAdapter come from the single bindings below and are shared with
            // AllFeaturesViewModel.
            module.viewModel {
                DashboardViewModel(
                    analyticsAdapter = get<DashboardAnalyticsAdapter>(),
                    configAdapter = get<ConfigAdapter>(),
                    loadActionPromptsUseCase = get<LoadActionPromptsUseCase>(),
                    checkDalteVelRequiredUseCase = get<CheckPremiumBannerRequiredUseCase>(),
                    allFeaturesProvider = get<AllFeaturesProvider>(),
                    dispatcherIo = Dispatchers.IO,
                    featureSwitcher = get<FeatureSwitcher>(),
                )
            }
            module.viewModel {
                AllFeaturesViewModel(
                    allFeaturesProvider = get<AllFeaturesProvider>(),
                    getPromptQueryUseCase = get<PromptFormatter>(),
                    analyticsAdapter = get<DashboardAnalyticsAdapter>(),
                    checkHasSubscriptionUseCase = get<CheckHasSubscriptionUseCase>(),
                    dispatcherIo = Dispatchers.IO,
                )
            }
            // Bound under the interface type, so get<LoadActionPromptsUseCase>() resolves here but
            // LoadActionPromptsUseCaseImpl is not resolvable by its own class.
            module.single<LoadActionPromptsUseCase> {
                LoadActionPromptsUseCaseImpl(
                    provider = get<PromptsProvider>(),
                    featureSwitcher = get<FeatureSwitcher>(),
                )
            }
            module.single<GetCustomActionPromptsUseCase> {
                GetCustomActionPromptsUseCaseImpl(
                    provider = get<PromptsProvider>(),
                )
            }
            // This is a factory binding, so every get<PromptFormatter>() builds a new
            // PromptFormatterImpl, and each AllFeaturesViewModel holds its own formatter.
            module.factory<PromptFormatter> { PromptFormatterImpl() }
            module.single {
                DashboardAnalyticsAdapter(get<AnalyticsManager>())
            }
            module.single {
                ConfigAdapter(get<ConfigManager>())
            }
            // Its GetCustomActionPromptsUseCase is the single defined above, so the provider
            // reuses that one instance.
            module.single {
                AllFeaturesProvider(
                    featureSwitcher = get<FeatureSwitcher>(),
                    checkHasSubscriptionUseCase = get<CheckHasSubscriptionUseCase>(),
                    getCustomActionPromptsUseCase = get<GetCustomActionPromptsUseCase>(),
                )
            }
        }
    }
}
