package environment

import okhttp3.Interceptor
import okhttp3.Response

/** Sends requests to outside hosts to the development server while the API environment is DEV. */
class DevServerInterceptor(private val apiEnvProvider: DataSourceContract) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (apiEnvProvider.getApiEnv() != ApiEnvironment.DEV) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().devServer().build()).build())
    }
}
