package com.cyridex.lib_network.network.exception

import java.io.IOException

/**
 * Exception thrown if device has no active internet connection.
 */
class NoInternetConnectionException(override val message: String? = null) : IOException(message)
