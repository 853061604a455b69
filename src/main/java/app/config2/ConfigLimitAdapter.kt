/*
 * Supplies the onboarding variant number by returning the wrapped ConfigAdapter's limit value
 * unchanged.
 */
package app.config2

import app.config1.ConfigAdapter
import app.config1.GetOnboardingVariantUseCase

internal class ConfigLimitAdapter(private val configAdapter: ConfigAdapter) : GetOnboardingVariantUseCase {
    override fun invoke(): Int = configAdapter.limit()
}
