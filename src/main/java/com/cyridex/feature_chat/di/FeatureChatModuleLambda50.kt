/*
 * Koin factory that builds AddTextFileToChatUseCaseImpl from a SettingsRepository and a
 * FileContentUseCase, both resolved from the given scope.
 */
package com.cyridex.feature_chat.di

import chatusecases.AddTextFileToChatUseCase
import chatusecases.FileContentUseCase
import com.cyridex.feature_chat.domain.usecases.impl.AddTextFileToChatUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

internal object FeatureChatModuleLambda50 : Function2<Scope, ParametersHolder, AddTextFileToChatUseCase> {
  /**
   * FileContentUseCase is itself resolved through Koin, so its own definition and its dependencies
   * must also be registered for this lookup to succeed.
   */
  public override fun invoke(
    scope: Scope,
    it: ParametersHolder,
  ): AddTextFileToChatUseCase = AddTextFileToChatUseCaseImpl(scope.get<SettingsRepository>(), scope.get<FileContentUseCase>(),)
}
