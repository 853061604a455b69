/*
 * Constructs a ChatInteractionViewModel from the SavedStateHandle and PreferencesStorage held in a
 * Koin scope, matching Koin's definition function type.
 */
package com.cyridex.feature_chat.di

import androidx.lifecycle.SavedStateHandle
import com.cyridex.feature_chat.presentation.interaction.ChatInteractionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage

class ChatInteractionViewModelFactory : Function2<Scope, ParametersHolder, ChatInteractionViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatInteractionViewModel {
        return ChatInteractionViewModel(
            state = scope.get<SavedStateHandle>(),
            preferencesStorage = scope.get<PreferencesStorage>(),
        )
    }

    companion object {
        val INSTANCE = ChatInteractionViewModelFactory()
    }
}
