package app.settings.impl

import app.settings.usecase.GetWebApiEnv
import app.webapienv.WebApiEnvProvider
import app.webapienv.WebApiEnvironment

class GetWebApiEnvImpl(
    private val webApiEnvProvider: WebApiEnvProvider,
) : GetWebApiEnv {

    /**
     * Delegates straight to the provider; SetWebApiEnvImpl writes through the same provider.
     */
    override suspend fun fetchSession(): WebApiEnvironment =
        webApiEnvProvider.getWebApiEnv()

}
