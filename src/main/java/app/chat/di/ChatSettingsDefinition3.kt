/*
 * Builds a MessageSender for Koin as a DeleteMessageUseCaseImpl; it resolves both constructor
 * arguments from the scope by their declared types and ignores any passed parameters.
 */
package app.chat.di

import app.chat.api.MessageSender
import app.chat.usecases.DeleteMessageUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatSettingsDefinition3 : Function2<Scope, ParametersHolder, MessageSender> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = DeleteMessageUseCaseImpl(
        historyRepo = p1.get(),
        history = p1.get(),
    )
}
