/*
 * Creates InteractionListViewModel, fetching savedStateHandle and configAdapter from the Koin
 * scope; the lambda returns the concrete view model type.
 */
package app.chat.di

import com.cyridex.feature_chat.presentation.interaction.InteractionListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatViewModelDefinition3 = { scope: Scope, _: ParametersHolder ->
    InteractionListViewModel(
        savedStateHandle = scope.get(),
        configAdapter = scope.get(),
    )
}
