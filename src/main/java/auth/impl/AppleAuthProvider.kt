/*
 * Signs in with Apple through Firebase and returns the ID token, display name and email as
 * AuthData. authorize reuses a pending Firebase result or else runs signInWithApple on the held
 * activity, then maps every failure to an AuthException subtype.
 */
package auth.impl

import android.app.Activity
import auth.AuthData
import auth.AuthException
import auth.AuthProvider
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.AppLog
import app.platform.ActivityHolder
import storage.KeyValueStorage
import storage.StorageKey

internal class AppleAuthProvider(
    private val dispatcherIo: CoroutineDispatcher,
    private val activityProvider: ActivityHolder,
    private val keyValueStorage: KeyValueStorage,
) : AuthProvider {
    override suspend fun authorize(): Result<AuthData> = runCatching {
        // Tasks.await blocks until the task finishes, so both waits run on dispatcherIo.
        withContext(dispatcherIo) {
            // Reuse a pending sign-in result if there is one, otherwise start the Apple sign-in flow.
            val result = runCatching { FirebaseAuth.getInstance().pendingAuthResult?.let { Tasks.await(it) } }
                .onFailure(AppLog::error)
                .getOrNull()
                ?: run {
                    val activity = activityProvider.getActivity() ?: throw AuthException.ActivityDetachedException()
                    signInWithApple(activity)
                }
            toAuthResult(result)
        }
    }.fold(
        onSuccess = {
            Result.success(it)
        },
        onFailure = {
            Result.failure(
                when {
                    // Cancellation is recognised only by this message text and is checked first,
                    // even before the AuthException case.
                    it.message?.contains("The web operation was canceled by the user.") == true -> {
                        AuthException.CancelledException()
                    }

                    // Other exceptions are wrapped keeping only their message; AuthExceptions pass
                    // through unchanged.
                    it !is AuthException -> AuthException.AuthMessageException(it.message)
                    else -> it
                },
            )
        },
    )

    private fun toAuthResult(it: AuthResult): AuthData {
        // Only an OAuthCredential yields an ID token; any other credential, or a null token, ends
        // in NoUserIdException.
        val idToken = when (val cred = it.credential) {
            is OAuthCredential -> cred.idToken
            else -> null
        } ?: throw AuthException.NoUserIdException()

        val user = it.user?.email
        val name = it.user?.displayName ?: ""

        return AuthData(idToken, name, user)
    }

    private fun signInWithApple(
        activity: Activity,
    ): AuthResult = OAuthProvider.newBuilder("apple.com").run {
        setScopes(listOf("email", "name"))
        // Locale is sent only when a language is stored, lowercased, e.g. a stored "EN" becomes
        // "en".
        if (keyValueStorage.contains(StorageKey.APP_LANGUAGE))
            addCustomParameter(
                "locale",
                keyValueStorage.getString(StorageKey.APP_LANGUAGE).lowercase(),
            )
        build()
    }.let { FirebaseAuth.getInstance().startActivityForSignInWithProvider(activity, it) }
        .let { Tasks.await(it) }
}
