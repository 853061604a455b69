/*
 * Stores the selected billing API environment in key-value storage and reads it back for callers
 * of BillingApiEnvProvider.
 */
package app.billing.env

import app.billing.api.BillingApiEnv
import app.billing.api.BillingApiEnvProvider
import storage.KeyValueStorage
import storage.StorageKey

class BillingEnvironmentRepository(
    private val keyValueStorage: KeyValueStorage,
) : BillingApiEnvProvider {
    // The environment is stored as its ordinal; an unknown ordinal falls back to STAGING.
    override fun getEnvironment(): BillingApiEnv =
        (StorageKey.BILLING_API_ENV.takeIf { keyValueStorage.contains(it) }?.let { key ->
            BillingApiEnv.entries.getOrNull(keyValueStorage.getInt(key)) ?: BillingApiEnv.STAGING
        } ?: BillingApiEnv.PROD)

    override fun setEnvironment(billingApiEnv: BillingApiEnv) {
        keyValueStorage.putInt(StorageKey.BILLING_API_ENV, billingApiEnv.ordinal)
    }
}
