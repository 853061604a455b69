/*
 * Builds TextChatViewModel with its stateHandle resolved from the Koin scope rather than from the
 * ParametersHolder.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.presentation.text.TextChatViewModel
import org.koin.core.scope.Scope

val TextChatViewModelDefinition: Scope.(ParametersHolder) -> TextChatViewModel =
    {
        TextChatViewModel(
            stateHandle = get(),
        )
    }
