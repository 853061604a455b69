package network.interceptor

import apienv.DataSourceContract
import okhttp3.Interceptor
import okhttp3.Response

class ApiEnvInterceptor(apiEnvProvider: DataSourceContract) : Interceptor {
    /**
     * Passes the request through unchanged; apiEnvProvider is accepted but not read here.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
