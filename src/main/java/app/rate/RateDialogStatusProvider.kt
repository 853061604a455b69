/*
 * Decides whether the rate dialog may appear. It stays hidden while the stored version equals the
 * current app version. Otherwise it needs the stored chat session count to exceed the configured
 * review threshold, and it returns that threshold with the decision.
 */
package app.rate

import app.ratedialog.CheckPlatformRateDialogResult
import app.ratedialog.RateDialogChecker
import review.config.ReviewThresholdProvider
import storage.KeyValueStorage
import storage.StorageKey
import app.platform.AppVersionProvider

internal class RateDialogStatusProvider(
    private val keyValueStorage: KeyValueStorage,
    private val configAdapter: ReviewThresholdProvider,
    private val versionProvider: AppVersionProvider,
) : RateDialogChecker {

    override suspend fun check(): CheckPlatformRateDialogResult {
        val rateDialogShownForVersion =
            keyValueStorage.getString(StorageKey.RATE_DIALOG_SHOWN_FOR_VERSION)
        // Any stored value other than the current version string, for example one left by an
        // earlier version, makes this false, so the dialog becomes eligible again.
        val rateDialogWasShown = rateDialogShownForVersion == versionProvider.getAppVersion()
        // Example: with a threshold of 5 the count must reach 6; a missing count reads as 0 and so
        // fails any non-negative threshold.
        val threshold = configAdapter.getReviewThreshold()

        // Shown once per app version, after more chat sessions than the threshold
        return CheckPlatformRateDialogResult(
            !rateDialogWasShown &&
                keyValueStorage.getLong(StorageKey.CHAT_SESSION, 0L) > threshold,
            threshold,
        )
    }
}
