/*
 * Koin factory that builds GetFileActionPromptsUseCaseImpl from the chat repository and prompt
 * repository it resolves from the given scope.
 */
package com.cyridex.feature_chat.di

import chatdata.ChatRepository
import chatusecases.GetFileActionPromptsUseCase
import com.cyridex.feature_chat.domain.usecases.impl.GetFileActionPromptsUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import prompts.PromptRepository

internal object FeatureChatModuleLambda52 : Function2<Scope, ParametersHolder, GetFileActionPromptsUseCase> {
  /**
   * The chat repository is resolved and passed first and the prompt repository second, and either
   * lookup failing stops construction.
   */
  public override fun invoke(scope: Scope, it: ParametersHolder): GetFileActionPromptsUseCase = GetFileActionPromptsUseCaseImpl(scope.get<ChatRepository>(), scope.get<PromptRepository>(),)
}
