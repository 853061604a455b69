/*
 * Builds a ChatExportUseCaseImpl over the ChatMessageStorage resolved from the Koin scope, in the
 * function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ChatExportUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ChatExportUseCase
import messages.ChatMessageStorage

internal class ChatExportUseCaseFactory : Function2<Scope, ParametersHolder, ChatExportUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatExportUseCase = ChatExportUseCaseImpl(single.get<ChatMessageStorage>())
    companion object {
        // Holds no state, so one shared instance is enough; each call still builds a new use case.
        val instance = ChatExportUseCaseFactory()
    }
}
