/*
 * Builds an InputPayloadViewModelDelegate by resolving its seven document, photo and config
 * collaborators from the Koin scope by type; only the background dispatcher is not resolved and is
 * fixed to Dispatchers.IO, and any supplied parameters are ignored.
 */
package app.chat.di

import app.chat.delegates.InputPayloadViewModelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatPresenterFactory = { scope: Scope, _: ParametersHolder ->
    InputPayloadViewModelDelegate(
        docUseCase = scope.get(),
        docMapper = scope.get(),
        docRepository = scope.get(),
        photoUseCase = scope.get(),
        chatConfigAdapter = scope.get(),
        docConverter = scope.get(),
        photoContainerUseCase = scope.get(),
        backgroundDispatcher = Dispatchers.IO,
    )
}
