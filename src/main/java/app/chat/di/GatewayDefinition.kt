/*
 * Supplies an ImageProPromptLoader in the form of an ImageProPromptUseCaseImpl, wrapped around the
 * scope's ImageProPromptProvider.
 */
package app.chat.di

import app.chat.api.ImageProPromptLoader
import app.chat.provider.ImageProPromptProvider
import app.chat.usecases.ImageProPromptUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GatewayDefinition : (Scope, ParametersHolder) -> ImageProPromptLoader {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageProPromptLoader {
        // Resolved by the type argument. With no ImageProPromptProvider in the scope, get throws
        // before the use case is built.
        val generator = scope.get<ImageProPromptProvider>()
        return ImageProPromptUseCaseImpl(generator)
    }
}
