/*
 * Builds a ChatImageViewModel from a SavedStateHandle and an AnalyticsAdapter, both resolved from
 * the Koin scope.
 */
package com.cyridex.feature_chat.di

import androidx.lifecycle.SavedStateHandle
import com.cyridex.feature_chat.presentation.image.ChatImageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import analytics.AnalyticsAdapter

internal class ChatImageViewModelFactory : Function2<Scope, ParametersHolder, ChatImageViewModel> {
    /**
     * Both arguments come from the scope and the parameters holder is ignored, so a
     * SavedStateHandle must be resolvable there or get throws.
     */
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatImageViewModel = ChatImageViewModel(single.get<SavedStateHandle>(), single.get<AnalyticsAdapter>())
    companion object {
        val instance = ChatImageViewModelFactory()
    }
}
