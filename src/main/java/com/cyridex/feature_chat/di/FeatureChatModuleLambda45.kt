/*
 * Koin factory that returns ChatLookupUseCaseImpl wired to the ChatRepository resolved from the
 * given scope.
 */
package com.cyridex.feature_chat.di

import chatdata.ChatRepository
import chatusecases.ChatLookupUseCase
import com.cyridex.feature_chat.domain.usecases.impl.ChatLookupUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeatureChatModuleLambda45 : Function2<Scope, ParametersHolder, ChatLookupUseCase> {
  /**
   * Koin throws if no ChatRepository definition is reachable from this scope, so no use case is
   * created in that case.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): ChatLookupUseCase = ChatLookupUseCaseImpl(scope.get<ChatRepository>(),)
}
