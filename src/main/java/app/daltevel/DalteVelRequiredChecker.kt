/*
 * Answers whether the premium banner is required by combining a subscription check with a config
 * flag.
 */
package app.daltevel

import premium.CheckPremiumBannerRequiredUseCase
import config2.ConfigKey
import config2.ConfigManager
import subscription.CheckHasSubscriptionUseCase

class DalteVelRequiredChecker(
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val configManager: ConfigManager,
) : CheckPremiumBannerRequiredUseCase {

    override suspend fun invoke(): Boolean {
        val hasSubscription = checkHasSubscriptionUseCase.invoke()
        // True only with no subscription and the flag off; if the user is subscribed, && skips the
        // config lookup.
        return !hasSubscription && !configManager.isEnabled(ConfigKey.AB_TEST_NEW_MAIN_SCREEN_SHOW)
    }
}
