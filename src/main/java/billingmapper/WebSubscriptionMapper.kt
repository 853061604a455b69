/*
 * Converts a backend subscription response into a client WebSubscription.
 */
package billingmapper

import com.cyridex.lib_billing_backend_api.client.WebSubscription
import com.cyridex.lib_billing_backend_api.network.model.response.WebSubscriptionResponse

/**
 * id, status and both timestamps are copied as they are. The first Store whose storeName equals
 * provider wins, and a provider that matches none becomes OTHER.
 */
fun WebSubscriptionResponse.map(): WebSubscription = WebSubscription(
    id = id,
    store = WebSubscription.Store.entries.firstOrNull { it.storeName() == provider } ?: WebSubscription.Store.OTHER,
    status = status,
    periodEndMs = periodEnd,
    createdAtMs = createdAt,
)
