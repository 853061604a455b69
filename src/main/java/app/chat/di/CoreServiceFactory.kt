/*
 * Creates a new ChatConfigAdapter around the ConfigManager held in the Koin scope on each invoke.
 */
package app.chat.di

import app.chat.config.ChatConfigAdapter
import config2.ConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreServiceFactory : (Scope, ParametersHolder) -> ChatConfigAdapter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatConfigAdapter {
        // The declared type on configManager is what tells get which definition to look up.
        val configManager: ConfigManager = scope.get()
        return ChatConfigAdapter(configManager)
    }
}
