/*
 * Creates Gpt4ViewModelDelegate with two dependencies, each resolved by its parameter type from
 * the Koin scope.
 */
package app.chat.di

import app.chat.delegates.Gpt4ViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
    Gpt4ViewModelDelegate(
        scope.get(),
        scope.get()
    )
}
