/*
 * Retrofit interface for the authentication and Android integrity endpoints. Each suspend method
 * POSTs to a path relative to the client's base URL and is typed to return a Result instead of
 * throwing on failure. Every method carries the RestApi marker.
 */
package network.auth

import api.RestApi
import com.cyridex.lib_web_api.network.model.request.IntegrityRequest
import com.cyridex.lib_web_api.network.model.request.SignInWithAppleRequest
import com.cyridex.lib_web_api.network.model.request.SignInWithGoogleRequest
import com.cyridex.lib_web_api.network.model.request.SignUpRequest
import com.cyridex.lib_web_api.network.model.request.VerifyCodeRequest
import com.cyridex.lib_web_api.network.model.response.IntegrityResponse
import com.cyridex.lib_web_api.network.model.response.RefreshTokenResponse
import com.cyridex.lib_web_api.network.model.response.SignInWithAppleResponse
import com.cyridex.lib_web_api.network.model.response.SignInWithGoogleResponse
import com.cyridex.lib_web_api.network.model.response.VerifyCodeResponse

import retrofit2.http.Body
import retrofit2.http.POST

internal interface AuthApi {
    /**
     * Sign-out has no body and returns Result<Unit>, so callers learn only success or failure.
     */
    @POST("v1/auth/sign-out")
    @RestApi
    suspend fun signOut(): Result<Unit>

    @POST("v1/auth/apple")
    @RestApi
    suspend fun signInWithApple(
        @Body body: SignInWithAppleRequest,
    ): Result<SignInWithAppleResponse>

    /**
     * Token refresh takes no parameters and posts to a subpath of the verifyCode endpoint.
     */
    @POST("v1/auth/access/refresh")
    @RestApi
    suspend fun refreshToken(): Result<RefreshTokenResponse>

    /**
     * The integrity check sits under v1/integrity rather than v1/auth, unlike every other call
     * here.
     */
    @POST("v1/integrity/android")
    @RestApi
    suspend fun checkIntegrity(
        @Body body: IntegrityRequest,
    ): Result<IntegrityResponse>

    @POST("v1/auth/access")
    @RestApi
    suspend fun verifyCode(
        @Body body: VerifyCodeRequest,
    ): Result<VerifyCodeResponse>

    /**
     * Like sign-out, sign-up yields Result<Unit>, so no response body is returned to the caller.
     */
    @POST("v1/auth/sign-up")
    @RestApi
    suspend fun signUp(
        @Body body: SignUpRequest,
    ): Result<Unit>

    @POST("v1/auth/google")
    @RestApi
    suspend fun signInWithGoogle(
        @Body body: SignInWithGoogleRequest,
    ): Result<SignInWithGoogleResponse>
}
