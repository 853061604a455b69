package app.settings.impl

import app.settings.usecase.SetWebApiEnv
import app.webapienv.WebApiEnvProvider
import app.webapienv.WebApiEnvironment

class SetWebApiEnvImpl(
    private val webApiEnvProvider: WebApiEnvProvider,
) : SetWebApiEnv {

    override suspend fun pushSession(item: WebApiEnvironment) {
        // Hands the choice to the provider, which GetWebApiEnvImpl also reads from.
        webApiEnvProvider.setWebApiEnv(item)
    }

}
