/*
 * Bridges the Play Integrity standard API into coroutines, turning each Task callback into a
 * suspend result or a thrown exception. prepareIntegrityToken2 builds a token provider for the
 * fixed cloud project number and keeps it in shared state. requestIntegrityVerdict then asks that
 * provider for a token, sends it to the web API, and passes the returned status and reason to
 * analytics and key-value storage. prepareIntegrityToken2 must complete first, because the
 * provider is read without any check. Whether the feature is enabled comes from the config
 * adapter.
 */
package playintegrity

import analytics3.IntegrityCheckTracker
import storage.KeyValueStorage
import storage.StorageKey
import web.client.WebApiClient
import app.platform.ContextProvider
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import kotlinx.coroutines.suspendCancellableCoroutine
import integrityconfig.PlayIntegrityConfigAdapter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PlayIntegrityManagerImpl(
    contextProvider: ContextProvider,
    private val playIntegrityConfigAdapter: PlayIntegrityConfigAdapter,
    private val playIntegrityAnalyticsAdapter: IntegrityCheckTracker,
    private val webApiClient: WebApiClient,
    private val keyValueStorage: KeyValueStorage,
) : PlayIntegrityManager {

    private val integrityManager: StandardIntegrityManager =
        IntegrityManagerFactory.createStandard(contextProvider.context)
    /**
     * Assigned only when preparation succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var integrityTokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider

    override suspend fun prepareIntegrityToken2() {
        suspendCancellableCoroutine { cont ->
            var onCompleteListener: OnCompleteListener<StandardIntegrityManager.StandardIntegrityTokenProvider>? =
                OnCompleteListener<StandardIntegrityManager.StandardIntegrityTokenProvider> { task ->
                    task.exception?.let { cont.resumeWithException(it) }
                        ?: run {
                            // The provider is stored before resuming, so code that runs after this
                            // call returns can already use it.
                            this.integrityTokenProvider = task.result
                            cont.resume(Unit)
                        }
                }

            val task: Task<StandardIntegrityManager.StandardIntegrityTokenProvider> =
                integrityManager.prepareIntegrityToken(
                    StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(CLOUD_PROJECT_NUMBER)
                        .build(),
                )
            task.addOnCompleteListener(onCompleteListener!!)

            cont.invokeOnCancellation {
                onCompleteListener = null
            }
        }
    }

    override suspend fun isPlayIntegrityEnabled(): Boolean = playIntegrityConfigAdapter.isEnabled()

    override suspend fun requestIntegrityVerdict() {
        try {
            // If the web call fails, getOrNull yields null and nothing is reported or saved.
            requestIntegrityToken()
                .let { webApiClient.integrity(it).getOrNull() }
                ?.let {
                    // A null reason is reported and saved as an empty string.
                    playIntegrityAnalyticsAdapter.reportIntegrityCheck(
                        status = it.status,
                        reason = it.reason ?: "",
                    )
                    // The reason is saved under StorageKey.PIS and replaces any earlier value, so
                    // only the latest verdict is kept.
                    keyValueStorage.putString(StorageKey.PIS, it.reason ?: "")
                }
        } catch (throwable: Throwable) {
            // Failures are printed and not rethrown, including a token request made before
            // preparation.
            throwable.printStackTrace()
        }
    }

    private suspend fun requestIntegrityToken(): String =
        suspendCancellableCoroutine { cont ->
            var onCompleteListener: OnCompleteListener<StandardIntegrityManager.StandardIntegrityToken>? =
                OnCompleteListener<StandardIntegrityManager.StandardIntegrityToken> { task ->
                    task.exception?.let { cont.resumeWithException(it) }
                        ?: run {
                            // The token string resumes the coroutine and becomes the value sent by
                            // requestIntegrityVerdict.
                            cont.resume(task.result.token())
                        }
                }

            val task: Task<StandardIntegrityManager.StandardIntegrityToken> =
                integrityTokenProvider.request(
                    StandardIntegrityManager.StandardIntegrityTokenRequest.builder().build(),
                )

            // The !! cannot fail here, since the listener is only cleared later, on cancellation.
            task.addOnCompleteListener(onCompleteListener!!)

            cont.invokeOnCancellation {
                onCompleteListener = null
            }
        }

    companion object {
        const val CLOUD_PROJECT_NUMBER = 125597463852L
    }
}
