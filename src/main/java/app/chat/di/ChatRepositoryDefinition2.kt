/*
 * Builds a MessageSaver for Koin as a MessageSaverImpl, taking its chat data repository from the
 * scope and ignoring any passed parameters.
 */
package app.chat.di

import app.chat.api.MessageSaver
import app.chat.usecases.MessageSaverImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatRepositoryDefinition2 : Function2<Scope, ParametersHolder, MessageSaver> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = MessageSaverImpl(
        chatDataRepository = p1.get(),
    )
}
