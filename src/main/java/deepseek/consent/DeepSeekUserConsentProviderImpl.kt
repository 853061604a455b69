/*
 * Reports whether the user has agreed to DeepSeek use. A stored true flag is returned at once on
 * the IO dispatcher. Otherwise a dialog is shown on the main dispatcher, and the call suspends
 * until the dialog's callback stores and returns the user's choice.
 */
package deepseek.consent

import consentapi.ConsentDialogManager
import deepseek.DeepSeekUserConsentProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import storage.KeyValueStorage
import storage.StorageKey
import kotlin.coroutines.resume

internal class DeepSeekUserConsentProviderImpl(
    private val keyValueStorage: KeyValueStorage,
    private val dialogLauncher: ConsentDialogManager,
    private val dispatcherIo: CoroutineDispatcher,
    private val dispatcherMain: CoroutineDispatcher
) : DeepSeekUserConsentProvider {

    override suspend fun checkConsent(): Boolean {
        return withContext(dispatcherIo) {
            val hasSavedConsent = keyValueStorage.getBoolean(StorageKey.DEEP_SEEK_CONSENT_GRANTED)

            // A stored false counts the same as no answer, so the dialog is shown again on every
            // call until consent is granted.
            if (hasSavedConsent) {
                true
            } else {
                requestUserConsent()
            }
        }
    }

    // Shows the consent dialog on the main dispatcher and suspends until the user answers.
    private suspend fun CoroutineScope.requestUserConsent(): Boolean {
        // The dialog job is a child of the withContext scope, so cancelling the caller cancels
        // both this wait and the dialog launch.
        return suspendCancellableCoroutine { continuation ->
            launch(dispatcherMain) {
                dialogLauncher.showConsentDialog { isGranted ->
                    // Save the user's choice immediately
                    keyValueStorage.putBoolean(StorageKey.DEEP_SEEK_CONSENT_GRANTED, isGranted)

                    // Resume the coroutine with the result
                    continuation.resume(isGranted)
                }
            }
        }
    }
}
