/*
 * Koin wiring for the prompt selection screen: the view model takes its collaborators from the
 * container, while the use cases and the prompts provider are singletons, so every consumer shares
 * one instance. The analytics adapter and category name provider are factories, built anew on each
 * request.
 */
package feature.prompts.di

import app.favorites.AddFavoriteIdImpl
import app.favorites.LoadFavoritesUseCaseImpl
import app.favorites.LoadPromptsUseCaseImpl
import app.favorites.RemoveFavoriteIdImpl
import app.prompts.result.AddFavoriteId
import app.prompts.result.LoadFavoritesUseCase
import app.prompts.result.LoadPromptsUseCase
import app.prompts.result.RemoveFavoriteId
import api.PromptsProvider
import app.categories.CategoryNameProvider
import app.categories.ResourceCategoryNameProvider
import app.prompts.provider.PromptsProviderImpl
import com.cyridex.feature_prompts_selection.presentation.prompts.PromptsViewModel
import g7.PromptSelectionAnalyticsAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers

val featurePromptsSelectionModule: Module = module {
    viewModel {
        // Each get() is resolved by its constructor parameter's type, so a matching binding must
        // exist in a loaded module; the IO dispatcher is passed in directly instead.
        PromptsViewModel(
            analyticsAdapter = get(),
            loadPromptsUseCase = get(),
            checkDalteVelRequiredUseCase = get(),
            addToFavoritesUseCase = get(),
            removeFromFavoritesUseCase = get(),
            dispatcherIo = Dispatchers.IO,
        )
    }

    // Each get() resolves the argument at its position by its type.
    single<LoadPromptsUseCase> { LoadPromptsUseCaseImpl(get(), get(), get()) }
    single<LoadFavoritesUseCase> { LoadFavoritesUseCaseImpl(get(), get()) }

    single<AddFavoriteId> { AddFavoriteIdImpl(get(), get()) }
    single<RemoveFavoriteId> { RemoveFavoriteIdImpl(get(), get()) }

    factory { PromptSelectionAnalyticsAdapter(get()) }

    factory<CategoryNameProvider> { ResourceCategoryNameProvider(get()) }

    // The bundled prompts (raw JSON resources) that the tree is built from.
    single<PromptsProvider> { PromptsProviderImpl(get(), get()) }
}
