/*
 * Answers the feature-flag use case by delegating isEnabled straight to the wrapped ConfigAdapter.
 */
package app.config2

import app.config1.ConfigAdapter
import app.config1.FetchConfigUseCase

internal class ConfigFlagAdapter(private val configAdapter: ConfigAdapter) : FetchConfigUseCase {
    override suspend fun isEnabled(): Boolean = configAdapter.isEnabled()
}
