/*
 * Provides a FilePromptProvider backed by FilePromptProviderImpl, which receives the Resources of
 * the Context resolved from the Koin scope.
 */
package app.chat.di

import android.content.Context
import provider.FilePromptProvider
import provider.impl.FilePromptProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourcesProviderDefinition : (Scope, ParametersHolder) -> FilePromptProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FilePromptProvider {
        val context: Context = scope.get()
        // Resources are read once, here, so the provider holds the Resources of whichever Context
        // the scope supplied.
        return FilePromptProviderImpl(context.resources)
    }
}
