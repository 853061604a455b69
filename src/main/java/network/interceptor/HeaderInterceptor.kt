/*
 * Stamps each outgoing request with signing, time, client and language headers, then passes it on.
 * The method, encoded path and body bytes go to nativeLib for the Authorization value, while two
 * shared formatters give a UTC Date stamp and the device's zone offset.
 */
package network.interceptor

import android.os.LocaleList
import com.cyridex.lib_native.NativeLib
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import app.platform.AppVersionProvider
import time.CurrentTimeProvider
import app.platform.DateFormatProvider
import storage.KeyValueStorage
import storage.StorageKey

class HeaderInterceptor(
    private val currentTimeProvider: CurrentTimeProvider,
    private val versionProvider: AppVersionProvider,
    private val keyValueStorage: KeyValueStorage,
    dateFormatProvider: DateFormatProvider,
    private val nativeLib: NativeLib,
) : Interceptor {

    /**
     * Formats in UTC so that the Z appended by formatIsoTimestamp is accurate.
     */
    private val isoDateFormat = dateFormatProvider
        .createDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    private val zoneDateFormat = dateFormatProvider
        .createDateFormat("XXX")

    /**
     * The lock keeps concurrent requests from using the shared formatter at the same time.
     */
    fun formatIsoTimestamp(): String =
        "${synchronized(isoDateFormat) { isoDateFormat.format(currentTimeProvider.currentTimeMillis()) }}Z"

    fun formatZoneOffset(): String =
        synchronized(zoneDateFormat) { zoneDateFormat.format(currentTimeProvider.currentTimeMillis()) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val timestamp = formatIsoTimestamp()
        // A request without a body passes an empty byte array.
        val bodyBytes = chain.request().body?.let { requestBody ->
            Buffer().also { requestBody.writeTo(it) }.readByteArray()
        } ?: ByteArray(0)
        val method = chain.request().method.uppercase(Locale.ROOT)

        val authorization = nativeLib.getAuthHeader(
            method,
            chain.request().url.encodedPath,
            bodyBytes
        )
        // Only the part before the first hyphen is kept, so 1.2.3-beta yields 1.2.3.
        val version = versionProvider.getAppVersion().split("-").firstOrNull()
        val userAgent = "ChatOn_Android/${version.orEmpty()}"
        // A stored non-empty app language wins; otherwise the first device locale's tag is used,
        // and iw is sent as he.
        val language = keyValueStorage.getString(StorageKey.APP_LANGUAGE).takeIf { it.isNotEmpty() }
            ?: LocaleList.getAdjustedDefault()[0].toLanguageTag()
        val languageFixed = language.takeUnless { it == "iw" } ?: "he"
        val request = chain.request().newBuilder()
            .header("Date", timestamp)
            .header("Client-time-zone", formatZoneOffset())
            .header("Authorization", authorization)
            .header("User-Agent", userAgent)
            .header("Accept-language", languageFixed)
            .header("X-Cl-Options", "hb")
            .build()

        return chain.proceed(request)
    }
}
