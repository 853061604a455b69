/*
 * Suspending sign-in, sign-up and sign-out calls. Each returns a Result, and the three sign-in
 * calls carry a String on success.
 */
package auth.data

/** The web API's sign-in calls. */
interface AuthRepository {
    suspend fun signOut(): Result<Unit>
    suspend fun signInWithApple(idToken: String, nonce: String): Result<String>
    suspend fun signInWithGoogle(idToken: String, nonce: String): Result<String>
    suspend fun signUp(email: String): Result<Unit>
    suspend fun getAccessTokenViaEmail(email: String, otp: String): Result<String>
}
