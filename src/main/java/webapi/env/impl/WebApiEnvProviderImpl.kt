/*
 * Stores the web API environment under WEB_API_ENV as its enum name; a stored name that matches no
 * entry, for example after an entry is renamed, also gives PROD.
 */
package webapi.env.impl

import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import storage.KeyValueStorage
import storage.StorageKey

/** Stored as the environment's name; none stored means PROD. */
class WebApiEnvProviderImpl(private val keyValueStorage: KeyValueStorage) : WebApiEnvProvider {
    override fun getWebApiEnv(): WebApiEnvironment =
        WebApiEnvironment.entries.firstOrNull { it.name == keyValueStorage.getString(StorageKey.WEB_API_ENV) }
            ?: WebApiEnvironment.PROD

    override fun setWebApiEnv(env: WebApiEnvironment) = keyValueStorage.putString(StorageKey.WEB_API_ENV, env.name)
}
