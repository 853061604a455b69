/*
 * Runs when onboarding finishes: it marks onboarding and the initial subscription as shown, then
 * reports completion to analytics only when the stored session counter is 1.
 */
package app.onboarding

import app.analytics.MainScreenAnalyticsAdapter
import storage.KeyValueStorage
import storage.StorageKey
import chat.action.OnboardingCallback

class OnboardingSessionTracker(
    private val keyValueStorage: KeyValueStorage,
    private val mainScreenAnalyticsAdapter: MainScreenAnalyticsAdapter,
) : OnboardingCallback {

    override fun invoke() {
        keyValueStorage.putBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, true)

        // A missing session value reads as 0, so no event is sent.
        val session = keyValueStorage.getLong(StorageKey.SESSION, 0L)
        if (session == 1L) {
            mainScreenAnalyticsAdapter.trackOnboardingCompleted()
        }
    }
}
