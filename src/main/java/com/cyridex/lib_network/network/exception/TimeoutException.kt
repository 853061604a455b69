package com.cyridex.lib_network.network.exception

import java.io.IOException

/**
 * Exception thrown if request was not able to complete in given timeout timeframe.
 */
class TimeoutException(override val message: String? = null) : IOException(message)
