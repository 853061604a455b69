/*
 * Koin factory that passes the SettingsRepository resolved from the given scope into a new
 * GetChatModelUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import chatusecases.GetChatModelUseCase
import com.cyridex.feature_chat.domain.usecases.impl.GetChatModelUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

internal object FeatureChatModuleLambda54 : Function2<Scope, ParametersHolder, GetChatModelUseCase> {
  /**
   * Callers receive the result typed as GetChatModelUseCase, which keeps the implementation class
   * out of their signatures.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): GetChatModelUseCase = GetChatModelUseCaseImpl(scope.get<SettingsRepository>(),)
}
