package apienv

import environment.ApiEnvironment
import environment.DataSourceContract
import storage.KeyValueStorage
import storage.StorageKey

/**
 * имплементация источника данных параметр - это итерфейс для хранения и получениения данных
 */
class ApiEnvStorage(private val keyValueStorage: KeyValueStorage) : DataSourceContract {
    /**
     * установка параметра
     */
    override fun setApiEnv(apiEnv: ApiEnvironment) {
        // Stores the enum ordinal, so reordering or inserting ApiEnvironment entries changes which
        // environment a saved value maps to.
        keyValueStorage.putInt(StorageKey.API_ENV, apiEnv.ordinal)
    }

    /**
     * получение параметра
     * если записи в хранилище нет, вернется прод окружение
     */
    override fun getApiEnv(): ApiEnvironment {
        val key = StorageKey.API_ENV
        return if (keyValueStorage.contains(key)) {
            val index = keyValueStorage.getInt(key)
            // A stored index outside the current entries falls back to STAGING, not to PROD.
            ApiEnvironment.entries.getOrNull(index) ?: ApiEnvironment.STAGING
        } else {
            // With no stored value, PROD is the default.
            ApiEnvironment.PROD
        }
    }
}
