/*
 * Builds MessageActionsViewModelDelegate from seven scope lookups plus Dispatchers.IO as its third
 * argument.
 */
package app.chat.di

import app.chat.delegates.MessageActionsViewModelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * With no declared type, the lambda returns the concrete delegate; positional arguments tie each
 * lookup to constructor order.
 */
internal val ChatPresenterDefinition = { scope: Scope, _: ParametersHolder ->
    MessageActionsViewModelDelegate(
        scope.get(),
        scope.get(),
        Dispatchers.IO,
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
