package app.settings.impl

import app.apienv.ApiEnvProvider
import app.listeners.ApiEnvironment
import app.settings.usecase.SetApiEnv

class SetApiEnvImpl(
    private val apiEnvProvider: ApiEnvProvider,
) : SetApiEnv {

    override suspend fun pushItem(item: ApiEnvironment) {
        // Hands the choice to the provider, which GetApiEnvImpl also reads from.
        apiEnvProvider.setApiEnv(item)
    }

}
