/*
 * Hands the ItemSource caller the API environment the provider returns, reading it afresh on every
 * fetchItem call.
 */
package app.settings.impl

import environment.DataSourceContract as ApiEnvProvider
import environment.ApiEnvironment
import app.task.ItemSource

class GetApiEnvImpl(
    private val apiEnvProvider: ApiEnvProvider,
) : ItemSource {

    override suspend fun fetchItem(): ApiEnvironment =
        apiEnvProvider.getApiEnv()

}
