/*
 * Koin factory that constructs ChatStateUseCaseImpl around the ChatRepository resolved from the
 * given scope.
 */
package com.cyridex.feature_chat.di

import chatdata.ChatRepository
import chatusecases.ChatStateUseCase
import com.cyridex.feature_chat.domain.usecases.impl.ChatStateUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda51 : Function2<Scope, ParametersHolder, ChatStateUseCase> {
  /**
   * A fresh implementation is created on each invocation, and Koin throws if ChatRepository has no
   * reachable definition.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): ChatStateUseCase = ChatStateUseCaseImpl(scope.get<ChatRepository>(),)
}
