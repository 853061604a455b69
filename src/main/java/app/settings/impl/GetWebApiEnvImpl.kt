/*
 * Fetches the web API environment from its provider on each fetchSession call and passes it
 * through unchanged.
 */
package app.settings.impl

import app.task.SessionSource
import environment.WebApiEnvProvider
import environment.WebApiEnvironment

class GetWebApiEnvImpl(
    private val webApiEnvProvider: WebApiEnvProvider,
) : SessionSource {

    override suspend fun fetchSession(): WebApiEnvironment =
        webApiEnvProvider.getWebApiEnv()

}
