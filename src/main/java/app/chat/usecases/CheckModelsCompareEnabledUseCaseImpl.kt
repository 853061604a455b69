/*
 * Decides whether models compare is on: remote config must show it and the stored
 * DISABLE_MODELS_COMPARE flag must be false, and isOnboardingDone returns that.
 */
package app.chat.usecases

import app.chat.api.OnboardingCheck
import app.limits.ChatConfigAdapter
import storage.KeyValueStorage
import storage.StorageKey

/** Models compare is on when shown and not switched off by the user (see ModelsCompareEnabledSetterImpl). */
internal class CheckModelsCompareEnabledUseCaseImpl(
    private val configAdapter: ChatConfigAdapter,
    private val keyValueStorage: KeyValueStorage,
) : OnboardingCheck {
    override suspend fun isOnboardingDone(): Boolean =
        configAdapter.isCompareModelsShown && !keyValueStorage.getBoolean(StorageKey.DISABLE_MODELS_COMPARE)
}
