/*
 * Koin factory that passes the MessageRepository resolved from the given scope into a new
 * MessageWriteUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import chatusecases.MessageWriteUseCase
import com.cyridex.feature_chat.domain.usecases.impl.MessageWriteUseCaseImpl
import kotlin.jvm.functions.Function2
import messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda48 : Function2<Scope, ParametersHolder, MessageWriteUseCase> {
  /**
   * The lookup happens inside invoke, so a missing MessageRepository shows up as a Koin exception
   * only when this use case is requested.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): MessageWriteUseCase = MessageWriteUseCaseImpl(scope.get<MessageRepository>(),)
}
