package app.chat.di

import app.chat.usecases.CheckImageGenerationToastUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments fix the mapping, so swapping the two get calls changes only resolution order.
 */
internal val ChatUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    // The config adapter is resolved before the storage.
    CheckImageGenerationToastUseCaseImpl(
        chatConfigAdapter = scope.get(),
        keyValueStorage = scope.get(),
    )
}
