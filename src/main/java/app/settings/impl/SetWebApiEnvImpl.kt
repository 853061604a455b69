/*
 * Forwards each pushed web API environment to the provider's setWebApiEnv, pairing with
 * GetWebApiEnvImpl, which reads getWebApiEnv.
 */
package app.settings.impl

import app.task.SessionSink
import environment.WebApiEnvProvider
import environment.WebApiEnvironment

class SetWebApiEnvImpl(
    private val webApiEnvProvider: WebApiEnvProvider,
) : SessionSink {

    override suspend fun pushSession(item: WebApiEnvironment) {
        webApiEnvProvider.setWebApiEnv(item)
    }

}
