/*
 * Marks the rate dialog as shown by storing the current app version string, which
 * RateDialogStatusProvider compares against to allow one showing per version.
 */
package app.rate

import app.ratedialog.RateDialogTrigger
import storage.KeyValueStorage
import storage.StorageKey
import app.platform.AppVersionProvider

internal class RateDialogMarker(
    private val keyValueStorage: KeyValueStorage,
    private val versionProvider: AppVersionProvider,
) : RateDialogTrigger {

    override suspend fun trigger() {
        keyValueStorage.putString(
            key = StorageKey.RATE_DIALOG_SHOWN_FOR_VERSION,
            value = versionProvider.getAppVersion(),
        )
    }
}
