/*
 * Signs in with Google through Android Credential Manager and returns the ID token, display name
 * and credential id as AuthData. authorize builds a Sign in with Google request for the
 * environment's client id, fetches the credential on the held activity, unpacks it in toAuthResult
 * and maps failures to AuthException subtypes.
 */
package auth.impl

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import auth.AuthData
import auth.AuthException
import auth.AuthProvider
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import app.platform.ActivityHolder
import environment.WebApiEnvProvider
import environment.googleClientId

internal class GoogleAuthProvider(
    private val webApiEnvProvider: WebApiEnvProvider,
    private val activityProvider: ActivityHolder,
) : AuthProvider {
    override suspend fun authorize(): Result<AuthData> = runCatching {
        val googleIdOption = GetSignInWithGoogleOption
            .Builder(webApiEnvProvider.getWebApiEnv().googleClientId)
            .build()

        val getCredentialRequest = GetCredentialRequest
            .Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // A plain Exception here is later wrapped as AuthMessageException("Activity detached"),
        // not as a dedicated detached exception.
        val context = activityProvider.getActivity() ?: throw Exception("Activity detached")

        // getCredential suspends while the system sign-in UI is shown and runs on the caller's
        // dispatcher.
        val result = CredentialManager
            .create(context)
            .getCredential(context, getCredentialRequest)

        toAuthResult(result)
    }.fold(
        onSuccess = {
            Result.success(it)
        },
        onFailure = {
            Result.failure(
                when (it) {
                    is GetCredentialCancellationException -> AuthException.CancelledException()
                    // Any other exception is wrapped keeping only its message; AuthExceptions pass
                    // through.
                    !is AuthException -> AuthException.AuthMessageException(it.message)
                    else -> it
                },
            )
        },
    )

    private fun toAuthResult(result: GetCredentialResponse): AuthData {
        val credential = result.credential
        // Only a CustomCredential of the Google ID token type is accepted; anything else throws a
        // plain Exception, which authorize wraps as AuthMessageException.
        return if (
            credential !is CustomCredential ||
            credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            throw Exception(
                "Unknown error: credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL or credential is not CustomCredential",
            )
        } else {
            val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
            AuthData(googleCredential.idToken, googleCredential.displayName, googleCredential.id)
        }
    }
}
