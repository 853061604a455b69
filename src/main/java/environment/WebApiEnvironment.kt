package environment

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

enum class WebApiEnvironment { PROD, STAGING, DEV }

/** Keeps the chosen web API environment. */
interface WebApiEnvProvider {
    fun getWebApiEnv(): WebApiEnvironment

    fun setWebApiEnv(env: WebApiEnvironment)
}

/** Points a URL at the development server, keeping its path and query. */
fun HttpUrl.Builder.devServer(): HttpUrl.Builder =
    DEV_SERVER_URL.toHttpUrl().let { scheme(it.scheme).host(it.host).port(it.port) }
