/*
 * Koin factory that hands the scope's MessageRepository to a new MessageObserveUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import chatusecases.MessageObserveUseCase
import com.cyridex.feature_chat.domain.usecases.impl.MessageObserveUseCaseImpl
import kotlin.jvm.functions.Function2
import messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda5 : Function2<Scope, ParametersHolder, MessageObserveUseCase> {
  /**
   * The repository is looked up on each call, so the instance received is whatever the scope's
   * MessageRepository definition yields at that moment.
   */
  public override fun invoke(
    scope: Scope,
    it: ParametersHolder,
  ): MessageObserveUseCase = MessageObserveUseCaseImpl(scope.get<MessageRepository>(),)
}
