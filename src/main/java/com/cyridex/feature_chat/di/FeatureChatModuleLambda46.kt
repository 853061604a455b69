/*
 * Koin factory that builds MessageTrackingUseCaseImpl from a MessageRepository and an
 * AnalyticsAdapter resolved from the given scope.
 */
package com.cyridex.feature_chat.di

import analytics.AnalyticsAdapter
import chatusecases.MessageTrackingUseCase
import com.cyridex.feature_chat.domain.usecases.impl.MessageTrackingUseCaseImpl
import kotlin.jvm.functions.Function2
import messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda46 : Function2<Scope, ParametersHolder, MessageTrackingUseCase> {
  /**
   * Each invoke constructs a new implementation, and the message repository is resolved before the
   * analytics adapter.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): MessageTrackingUseCase = MessageTrackingUseCaseImpl(scope.get<MessageRepository>(), scope.get<AnalyticsAdapter>(),)
}
