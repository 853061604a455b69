/*
 * Builds a FollowUpProviderImpl from the context provider resolved in the Koin scope; the
 * parameters are ignored.
 */
package app.chat.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.impl.FollowUpProviderImpl

internal val ChatTransformerFactory = { scope: Scope, _: ParametersHolder ->
    FollowUpProviderImpl(
        contextProvider = scope.get(),
    )
}
