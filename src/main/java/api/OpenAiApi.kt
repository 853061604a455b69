/*
 * Retrofit service for the chat backend: paths resolve against the client's base URL, three calls
 * return Flows of streamed results, and three return a Result that the caller inspects instead of
 * a plain body.
 */
package api

import com.cyridex.lib_open_ai.network.model.GenerateImageRequest
import com.cyridex.lib_open_ai.network.model.GenerateImageResult
import com.cyridex.lib_open_ai.network.model.GetCompletionsRequest
import com.cyridex.lib_open_ai.network.model.GetCompletionsStreamedResult
import com.cyridex.lib_open_ai.network.model.TtsRequest
import com.cyridex.lib_open_ai.network.model.UploadImageResult
import com.cyridex.lib_open_ai.network.model.UrlContentData
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/** The chat API's calls; streamed replies (Flow) arrive as server-sent events. */
interface OpenAiApi {
    @RestApi
    @Streaming
    @POST("v1/chat/completions")
    suspend fun getCompletionFlow(@Body request: GetCompletionsRequest): Flow<GetCompletionsStreamedResult>

    @RestApi
    @Streaming
    @POST("v1/images/generations")
    suspend fun generateImage(@Body request: GenerateImageRequest): Flow<GenerateImageResult>

    @RestApi
    @GET("v1/images/{id}")
    suspend fun getImage(@Path("id") id: String): Result<GenerateImageResult>

    /**
     * The page address travels as the url query parameter, which Retrofit URL-encodes.
     */
    @RestApi
    @Streaming
    @GET("v1/web/content")
    suspend fun getSiteContent(@Query("url") url: String): Flow<UrlContentData>

    /**
     * The raw ResponseBody is returned unparsed, so a caller that reads it must also close it.
     */
    @RestApi
    @POST("v1/tts")
    suspend fun tts(@Body request: TtsRequest): Result<ResponseBody>

    @RestApi
    @Multipart
    @POST("v1/upload")
    suspend fun uploadImage(@Part image: MultipartBody.Part): Result<UploadImageResult>
}
