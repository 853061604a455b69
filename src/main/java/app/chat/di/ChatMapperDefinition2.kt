/*
 * Wraps a processor resolved from the Koin scope in PromptProcessorAdapter and exposes the result
 * as a TelegramPromptProcessor.
 */
package app.chat.di

import app.chat.api.TelegramPromptProcessor
import app.chat.usecases.PromptProcessorAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatMapperDefinition2: (Scope, ParametersHolder) -> TelegramPromptProcessor = { scope: Scope, _: ParametersHolder ->
    PromptProcessorAdapter(
        processor = scope.get(),
    )
}
