/*
 * Koin factory that builds ChatMessagesUseCaseImpl from the chat repository, message repository
 * and analytics adapter it resolves from the given scope.
 */
package com.cyridex.feature_chat.di

import analytics.AnalyticsAdapter
import chatdata.ChatRepository
import chatusecases.ChatMessagesUseCase
import com.cyridex.feature_chat.domain.usecases.impl.ChatMessagesUseCaseImpl
import kotlin.jvm.functions.Function2
import messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda44 : Function2<Scope, ParametersHolder, ChatMessagesUseCase> {
  /**
   * Lookups run left to right, and a missing definition makes Koin throw before the implementation
   * is built.
   */
  public override fun invoke(
    scope: Scope,
    it: ParametersHolder,
  ): ChatMessagesUseCase = ChatMessagesUseCaseImpl(scope.get<ChatRepository>(), scope.get<MessageRepository>(), scope.get<AnalyticsAdapter>(),)
}
