/*
 * Builds a ToolsViewModelDelegate for Koin by resolving its five collaborators from the scope by
 * each constructor parameter's type, while the background dispatcher is fixed to Dispatchers.IO
 * rather than resolved.
 */
package app.chat.di

import app.chat.delegates.ToolsViewModelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatEventsFactory = { scope: Scope, _: ParametersHolder ->
    ToolsViewModelDelegate(
        featureSwitcher = scope.get(),
        checkHasSubscriptionUseCase = scope.get(),
        createNewPhotoContainerUseCase = scope.get(),
        chatAnalyticsAdapter = scope.get(),
        chatConfigAdapter = scope.get(),
        backgroundDispatcher = Dispatchers.IO,
    )
}
