/*
 * Returns the configuration adapter's isChatSettingsShown value on every invocation, with no
 * caching here.
 */
package app.chat.usecases

import app.chat.api.BooleanCondition
import app.limits.ChatConfigAdapter

internal class IsFeatureEnabledUseCaseImpl(
    private val configAdapter: ChatConfigAdapter
) : BooleanCondition {
    override operator fun invoke(): Boolean = configAdapter.isChatSettingsShown
}
