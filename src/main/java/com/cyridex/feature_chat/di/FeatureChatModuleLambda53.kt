/*
 * Koin factory that wraps the scope's SettingsRepository in a new SettingsUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import chatusecases.SettingsUseCase
import com.cyridex.feature_chat.domain.usecases.impl.SettingsUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

internal object FeatureChatModuleLambda53 : Function2<Scope, ParametersHolder, SettingsUseCase> {
  /**
   * The lookup happens inside invoke, so the SettingsRepository definition only needs to exist by
   * the time this use case is requested.
   */
  public override fun invoke(
    scope: Scope,
    it: ParametersHolder,
  ): SettingsUseCase = SettingsUseCaseImpl(scope.get<SettingsRepository>(),)
}
