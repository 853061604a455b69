/*
 * Passes each pushed API environment straight to the provider's setApiEnv, on the same provider
 * type that GetApiEnvImpl reads from.
 */
package app.settings.impl

import environment.DataSourceContract as ApiEnvProvider
import environment.ApiEnvironment
import app.task.ItemSink

class SetApiEnvImpl(
    private val apiEnvProvider: ApiEnvProvider,
) : ItemSink {

    override suspend fun pushItem(item: ApiEnvironment) {
        apiEnvProvider.setApiEnv(item)
    }

}
