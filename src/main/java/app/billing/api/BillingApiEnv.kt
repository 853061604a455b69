/*
 * Three backend environments; the provider reads and stores the one currently chosen.
 */
package app.billing.api

enum class BillingApiEnv { PROD, STAGING, DEV }

/** Keeps the chosen billing backend environment. */
interface BillingApiEnvProvider {
    fun getEnvironment(): BillingApiEnv

    fun setEnvironment(billingApiEnv: BillingApiEnv)
}
