/*
 * Supplies a ModelSupportCheck backed by CheckShowToastLastMsgLeftUseCaseImpl. That class is built
 * from the subscription use case, the chat config adapter and the key-value storage found in the
 * scope.
 */
package app.chat.di

import app.chat.api.ModelSupportCheck
import app.chat.config.ChatConfigAdapter
import app.chat.usecases.CheckShowToastLastMsgLeftUseCaseImpl
import app.feature.subscription.CheckHasSubscriptionUseCase
import storage.KeyValueStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatInteractorDefinition : (Scope, ParametersHolder) -> ModelSupportCheck {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ModelSupportCheck {
        // Callers of invoke see only the ModelSupportCheck interface, not this concrete class.
        return CheckShowToastLastMsgLeftUseCaseImpl(
            checkHasSubscriptionUseCase = scope.get<CheckHasSubscriptionUseCase>(),
            chatConfig = scope.get<ChatConfigAdapter>(),
            keyValueStorage = scope.get<KeyValueStorage>(),
        )
    }
}
