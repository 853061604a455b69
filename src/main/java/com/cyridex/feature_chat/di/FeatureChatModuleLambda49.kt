/*
 * Koin factory that builds a ChatItemImpl on top of the SettingsRepository resolved from the given
 * scope.
 */
package com.cyridex.feature_chat.di

import chatusecases.ChatItem
import com.cyridex.feature_chat.domain.usecases.impl.ChatItemImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

internal object FeatureChatModuleLambda49 : Function2<Scope, ParametersHolder, ChatItem> {
  /**
   * The declared return type is the ChatItem interface, so callers see only that contract.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): ChatItem = ChatItemImpl(scope.get<SettingsRepository>(),)
}
