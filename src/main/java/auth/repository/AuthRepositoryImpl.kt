/*
 * Implements the auth repository by passing each sign-in, sign-up and sign-out call unchanged to
 * the web API client and returning its Result as is.
 */
package auth.repository

import auth.data.AuthRepository
import web.client.WebApiClient

class AuthRepositoryImpl(private val webApiClient: WebApiClient) : AuthRepository {

    override suspend fun signOut(): Result<Unit> {
        return webApiClient.signOut()
    }

    override suspend fun signInWithApple(idToken: String, nonce: String): Result<String> {
        return webApiClient.signInWithApple(idToken = idToken, nonce = nonce)
    }

    override suspend fun signInWithGoogle(idToken: String, nonce: String): Result<String> {
        return webApiClient.signInWithGoogle(idToken = idToken, nonce = nonce)
    }

    /**
     * Yields no token; among the email calls, only getAccessTokenViaEmail returns one.
     */
    override suspend fun signUp(email: String): Result<Unit> {
        return webApiClient.signUp(email = email)
    }

    /**
     * The otp is passed to the client's access call under the name code.
     */
    override suspend fun getAccessTokenViaEmail(email: String, otp: String): Result<String> {
        return webApiClient.access(email = email, code = otp)
    }
}
