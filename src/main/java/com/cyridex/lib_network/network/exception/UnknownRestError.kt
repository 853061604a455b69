/*
 * Throwable for REST failures carrying only an optional message and no status code.
 */
package com.cyridex.lib_network.network.exception

class UnknownRestError(message: String?) : Throwable(message)
