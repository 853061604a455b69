/*
 * A plain value for one backend subscription, compared and copied by its fields as a data class.
 */
package com.cyridex.lib_billing_backend_api.client

/** A subscription the billing backend holds for the user. */
data class WebSubscription(
    val id: String,
    val store: Store,
    val status: String,
    val periodEndMs: Long,
    val createdAtMs: Long,
) {
    enum class Store {
        GOOGLE,
        OTHER,
        ;

        /**
         * Lowercases the constant's name, so GOOGLE gives "google" and OTHER gives "other".
         */
        fun storeName(): String = name.lowercase()
    }
}
