package app.settings.impl

import app.apienv.ApiEnvProvider
import app.listeners.ApiEnvironment
import app.settings.usecase.GetApiEnv

class GetApiEnvImpl(
    private val apiEnvProvider: ApiEnvProvider,
) : GetApiEnv {

    /**
     * Delegates straight to the provider; any default comes from the provider.
     */
    override suspend fun fetchItem(): ApiEnvironment =
        apiEnvProvider.getApiEnv()

}
