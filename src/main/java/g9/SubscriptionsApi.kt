/*
 * Declares two Retrofit POST endpoints, one to verify a Google subscription and one to search
 * subscriptions. Both return kotlin.Result, which Retrofit does not produce by itself, so its
 * instance needs a call adapter that supports Result.
 */
package g9

import com.cyridex.lib_billing_backend_api.network.model.request.CheckSubscriptionsRequest
import com.cyridex.lib_billing_backend_api.network.model.request.VerifyGoogleSubscriptionRequest
import com.cyridex.lib_billing_backend_api.network.model.response.CheckSubscriptionsResponse
import com.cyridex.lib_billing_backend_api.network.model.response.VerifyGoogleSubscriptionResponse

import kotlin.Result

import retrofit2.http.Body
import retrofit2.http.POST

internal interface SubscriptionsApi {

    /**
     * The relative path is resolved against the Retrofit base URL.
     */
    @POST(value = "v1/subscriptions/google")
    suspend fun verifyGoogleSubscription(
        @Body body: VerifyGoogleSubscriptionRequest,
    ): Result<VerifyGoogleSubscriptionResponse>

    @POST(value = "v1/subscriptions/search")
    suspend fun checkSubscriptions(
        @Body body: CheckSubscriptionsRequest,
    ): Result<CheckSubscriptionsResponse>
}
