/*
 * Koin factory that wraps the scope's MessageRepository in a MessageReadUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import chatusecases.MessageReadUseCase
import com.cyridex.feature_chat.domain.usecases.impl.MessageReadUseCaseImpl
import kotlin.jvm.functions.Function2
import messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda47 : Function2<Scope, ParametersHolder, MessageReadUseCase> {
  /**
   * Every call builds a fresh MessageReadUseCaseImpl, while whether the repository is shared
   * depends on how Koin supplies MessageRepository.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): MessageReadUseCase = MessageReadUseCaseImpl(scope.get<MessageRepository>(),)
}
