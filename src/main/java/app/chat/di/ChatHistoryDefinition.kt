/*
 * Builds an AnswerSaver for Koin as a SaveBotAnswerUseCaseImpl, taking its history repository from
 * the scope and ignoring any passed parameters.
 */
package app.chat.di

import app.chat.api.AnswerSaver
import app.chat.usecases.SaveBotAnswerUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatHistoryDefinition : Function2<Scope, ParametersHolder, AnswerSaver> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = SaveBotAnswerUseCaseImpl(
        historyRepo = p1.get(),
    )
}
