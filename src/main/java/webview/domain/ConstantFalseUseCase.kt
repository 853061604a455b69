/*
 * Answers the banner-info requirement check with false on every call.
 */
package webview.domain

import banner.CheckBannerInfoRequiredUseCase
import storage.KeyValueStorage

class ConstantFalseUseCase(
    private val keyValueStorage: KeyValueStorage,
) : CheckBannerInfoRequiredUseCase {
    override fun invoke(): Boolean = false
}
