/*
 * Declares suspend web API calls that report failure as a failed Result; the sign-in, access and
 * accessRefresh calls give a String, while signUp and signOut give Unit.
 */
package web.client

import com.cyridex.lib_web_api.network.model.response.IntegrityResponse

/** The web API: sign-up and sign-in, token refresh, sign-out and the integrity check. */
interface WebApiClient {
    suspend fun signOut(): Result<Unit>
    suspend fun signInWithApple(idToken: String, nonce: String): Result<String>
    suspend fun accessRefresh(): Result<String>
    suspend fun signInWithGoogle(idToken: String, nonce: String): Result<String>
    suspend fun signUp(email: String): Result<Unit>
    suspend fun access(email: String, code: String): Result<String>
    suspend fun integrity(token: String): Result<IntegrityResponse>
}
