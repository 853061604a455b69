/*
 * Applies the configured API_TIMEOUT, read in seconds on every request, as the connect, read and
 * write timeout for that call only.
 */
package network.interceptor

import config2.ConfigKey
import config2.ConfigManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor(
    private val configManager: ConfigManager
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The Long config value is narrowed to Int.
        val timeout = configManager.getLong(ConfigKey.API_TIMEOUT).toInt()
        val unit = TimeUnit.SECONDS
        return chain
            .withConnectTimeout(timeout, unit)
            .withReadTimeout(timeout, unit)
            .withWriteTimeout(timeout, unit)
            .proceed(chain.request())
    }
}
