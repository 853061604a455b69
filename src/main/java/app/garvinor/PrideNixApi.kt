/*
 * Retrofit interface that posts a conversion event as the request body and returns Result<Unit>.
 */
package app.garvinor

import com.cyridex.lib_facebook_capi.network.model.PrideNixEvent
import retrofit2.http.Body
import retrofit2.http.POST

interface PrideNixApi {
    @POST("api/v1.1/stat/conversion/com.example.chat")
    suspend fun sendEvent(@Body body: PrideNixEvent): Result<Unit>
}
