package app.pridenix

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import logging.AppLog
import app.platform.AppVersionProvider
import app.platform.ContextProvider
import app.pridenix.client.PrideNixClient
import storage.KeyValueStorage
import storage.StorageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import storage.getExternalFreeBytes
import storage.getExternalTotalBytes
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PrideNixManagerImpl(
    private val appScope: CoroutineScope,
    private val client: PrideNixClient,
    private val keyValueStorage: KeyValueStorage,
    private val versionProvider: AppVersionProvider,
    private val contextProvider: ContextProvider
) : PrideNixManager {

    override fun onDeepLinkData(json: String) {
        // Once an install event has succeeded, later deep links are ignored and stored identifiers
        // are left unchanged.
        if (keyValueStorage.contains(StorageKey.CAPI_LAUNCH_SENT)) return

        appScope.launch {
            // Malformed JSON, or any of the three fields missing, non-string or empty, drops the
            // link silently with nothing stored.
            val jsonObject = runCatching { JSONObject(json) }.getOrNull() ?: return@launch
            val fbclid = (jsonObject.opt("fbclid") as? String)?.takeIf { it.isNotEmpty() } ?: return@launch
            val externalId = (jsonObject.opt("external_id") as? String)?.takeIf { it.isNotEmpty() } ?: return@launch
            val fbp = (jsonObject.opt("fbp") as? String)?.takeIf { it.isNotEmpty() } ?: return@launch

            // Identifiers are persisted before sending so onTrackerInitialized can retry the
            // install event if this send fails.
            keyValueStorage[StorageKey.CAPI_FBCLID] = fbclid
            keyValueStorage[StorageKey.CAPI_EXTERNAL_ID] = externalId
            keyValueStorage[StorageKey.CAPI_FBP] = fbp

            submitAppInstallEvent(fbclid, externalId, fbp)
        }
    }

    override fun onTrackerInitialized() {
        if (keyValueStorage.contains(StorageKey.CAPI_LAUNCH_SENT)) return

        appScope.launch {
            // Retries the install event from stored identifiers; does nothing until a deep link
            // has supplied all three.
            val fbclid = keyValueStorage.getString(StorageKey.CAPI_FBCLID).takeIf { it.isNotEmpty() } ?: return@launch
            val externalId = keyValueStorage.getString(StorageKey.CAPI_EXTERNAL_ID).takeIf { it.isNotEmpty() } ?: return@launch
            val fbp = keyValueStorage.getString(StorageKey.CAPI_FBP).takeIf { it.isNotEmpty() } ?: return@launch

            submitAppInstallEvent(fbclid, externalId, fbp)
        }
    }

    override fun onSubscriptionPurchased(
        productId: String,
        orderId: String?,
        price: Float,
        currency: String
    ) {
        // Not gated by CAPI_LAUNCH_SENT: every purchase is reported whenever identifiers exist,
        // even if the install event never succeeded.
        appScope.launch {
            val fbclid = keyValueStorage.getString(StorageKey.CAPI_FBCLID).takeIf { it.isNotEmpty() } ?: return@launch
            val externalId = keyValueStorage.getString(StorageKey.CAPI_EXTERNAL_ID).takeIf { it.isNotEmpty() } ?: return@launch
            val fbp = keyValueStorage.getString(StorageKey.CAPI_FBP).takeIf { it.isNotEmpty() } ?: return@launch
            val result = client.sendSubscriptionEvent(
                "Subscribe",
                fbclid, externalId, fbp, collectEventParams(), productId, orderId, price.toString(), currency,
            )
            result.fold(
                onSuccess = { AppLog.info("CAPI Subscribe event sent") },
                onFailure = { AppLog.error(it) }
            )

            // Subscribe is always sent first; Purchase follows only for a positive price, so free
            // trials report Subscribe alone.
            if (price > 0) {
                val result = client.sendSubscriptionEvent(
                    "Purchase",
                    fbclid, externalId, fbp, collectEventParams(), productId, orderId, price.toString(), currency,
                )
                result.fold(
                    onSuccess = { AppLog.info("CAPI Purchase event sent") },
                    onFailure = { AppLog.error(it) }
                )
            }
        }
    }

    /**
     * Values are positional, so list order must not change; empty values become a single space so
     * no slot is blank.
     */
    private fun collectEventParams(): List<String> {
        val context = contextProvider.context
        val packageName = context.packageName
        // For "3.12.1" this gives "3".
        val appVersionMajor = versionProvider.getAppVersion().substringBefore(".")
        val appVersion = versionProvider.getAppVersion()
        val osVersion = Build.VERSION.RELEASE
        val deviceModel = Build.MODEL
        val locale = context.resources.configuration.locales[0].toString()
        // Short zone name in US formatting, e.g. "GMT+02:00" or a zone abbreviation, chosen with
        // daylight-saving naming enabled.
        val timezone = Calendar.getInstance().timeZone.getDisplayName(true, TimeZone.SHORT, Locale.US)
        val carrierName = runCatching {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.networkOperatorName
        }.getOrNull() ?: ""
        val screenWidth = context.resources.displayMetrics.widthPixels.toString()
        val screenHeight = context.resources.displayMetrics.heightPixels.toString()
        val density = context.resources.displayMetrics.density.toString()
        val cpuCores = runCatching { Runtime.getRuntime().availableProcessors().toString() }.getOrNull() ?: ""
        // Integer division by 1024^3 floors to whole GiB; sizes under 1 GiB give 0, which is
        // reported as empty.
        val ssdSize = runCatching {
            (getExternalTotalBytes() / (1024L * 1024L * 1024L)).takeIf { it > 0L }?.toString()
        }.getOrNull() ?: ""
        val availableSsd = runCatching {
            (getExternalFreeBytes() / (1024L * 1024L * 1024L)).takeIf { it > 0L }?.toString()
        }.getOrNull() ?: ""
        val timezoneId = Calendar.getInstance().timeZone.toZoneId().id

        return listOf(
            "a2",
            packageName,
            appVersionMajor,
            appVersion,
            osVersion,
            deviceModel,
            locale,
            timezone,
            carrierName,
            screenWidth,
            screenHeight,
            density,
            cpuCores,
            ssdSize,
            availableSsd,
            timezoneId,
        ).map { it.ifEmpty { " " } }
    }

    /**
     * CAPI_LAUNCH_SENT is set only on success, so a failed send leaves later triggers free to
     * retry.
     */
    private suspend fun submitAppInstallEvent(fbclid: String, externalId: String, fbp: String) {
        val eventParams = collectEventParams()
        val result = client.sendAppInstallEvent(fbclid, externalId, fbp, eventParams)
        result.fold(
            onSuccess = { keyValueStorage[StorageKey.CAPI_LAUNCH_SENT] = true },
            onFailure = { AppLog.error(it) }
        )
    }
}
