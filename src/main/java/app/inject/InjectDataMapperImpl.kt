/*
 * Converts between JSON text and InjectData. fromJson reads the "subscriptions" and "inapps"
 * objects, which are keyed by product id. It runs each entry through Gson into BannerOptionData,
 * then turns that into a ProductOption, and entries that cannot be mapped are silently dropped.
 * toJson does the reverse for the inapps list only: each option becomes BannerOptionData, is
 * serialized by Gson, and is stored under its product id.
 */
package app.inject

import com.google.gson.Gson
import app.action.InjectData
import app.action.ProductOption
import com.cyridex.feature_html_webview.data.model.BannerOptionData
import org.json.JSONObject

class InjectDataMapperImpl : InjectDataMapper<InjectData, InjectData> {
    private val gson = Gson()

    override fun fromJson(json: String): InjectData {
        val root = JSONObject(json)
        val subscriptions = parseOptions(root, SUBSCRIPTIONS_KEY)
        val inapps = parseOptions(root, INAPPS_KEY)
        return InjectData(
            subscriptions = subscriptions,
            inapps = inapps,
        )
    }

    override fun toJson(data: InjectData): String {
        val root = JSONObject()

        val inapps = JSONObject()
        data.inapps.forEach { option ->
            val bannerOptionData = option.toBannerOptionData()
            // JSONObject.put replaces an existing key, so if two inapps share a productId, only
            // the later one appears in the output.
            inapps.put(option.productId, JSONObject(gson.toJson(bannerOptionData)))
        }
        root.put(INAPPS_KEY, inapps)
        return root.toString()
    }

    private fun parseOptions(root: JSONObject, key: String): List<ProductOption> {
        // A missing key, or a value that is not a JSON object, gives an empty list instead of an
        // error.
        val optionsJson = root.optJSONObject(key) ?: return emptyList()
        val options = mutableListOf<ProductOption>()
        val keys = optionsJson.keys()
        while (keys.hasNext()) {
            val optKey = keys.next()
            val optJson = optionsJson.getJSONObject(optKey).toString()
            val bannerOptionData = gson.fromJson(optJson, BannerOptionData::class.java)
            // The product id comes from the map key, not from any field inside the entry.
            val option = bannerOptionData.toDomainOption(optKey)
            if (option != null) {
                options.add(option)
            }
        }
        return options
    }

    private fun ProductOption.toBannerOptionData(): BannerOptionData = when (this) {
        is ProductOption.Option -> BannerOptionData(
            duration = duration,
            durationType = durationType,
            price = price,
            ratedPrice = ratedPrice,
            durationRate = durationRate,
        )

        is ProductOption.OptionWithTrial -> BannerOptionData(
            duration = duration,
            durationType = durationType,
            price = price,
            ratedPrice = ratedPrice,
            durationRate = durationRate,
            trialAvailable = trialAvailable,
            trialDuration = trialDuration,
            trialDurationType = trialDurationType,
        )
    }

    // Returns null when a required field is missing.
    private fun BannerOptionData.toDomainOption(productId: String): ProductOption? {
        return try {
            // Any non-null trialAvailable, even false, selects OptionWithTrial, which then also
            // requires trialDuration and trialDurationType.
            if (trialAvailable != null) {
                ProductOption.OptionWithTrial(
                    productId = productId,
                    duration = requireNotNull(duration).toInt(),
                    durationType = durationType ?: "",
                    ratedPrice = ratedPrice,
                    durationRate = durationRate,
                    price = requireNotNull(price),
                    trialAvailable = trialAvailable,
                    trialDuration = requireNotNull(trialDuration).toInt(),
                    trialDurationType = requireNotNull(trialDurationType),
                )
            } else {
                ProductOption.Option(
                    productId = productId,
                    duration = requireNotNull(duration).toInt(),
                    durationType = durationType ?: "",
                    ratedPrice = ratedPrice,
                    durationRate = durationRate,
                    price = requireNotNull(price),
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val SUBSCRIPTIONS_KEY = "subscriptions"
        const val INAPPS_KEY = "inapps"
    }
}
