/*
 * Provides an EnabledCheck implemented by IsTtsAvailableUseCaseImpl, whose only input is the
 * ChatConfigAdapter from the scope.
 */
package app.chat.di

import app.chat.api.EnabledCheck
import app.chat.config.ChatConfigAdapter
import app.chat.usecases.IsTtsAvailableUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatUseCaseDefinition : (Scope, ParametersHolder) -> EnabledCheck {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EnabledCheck {
        // If the scope has no ChatConfigAdapter, Koin throws here and no EnabledCheck is returned.
        val configAdapter = scope.get<ChatConfigAdapter>()
        return IsTtsAvailableUseCaseImpl(configAdapter)
    }
}
