/*
 * Logs any error it receives at error level through Timber.
 */
package com.cyridex.feature_chat.presentation.chat

import timber.log.Timber

class LogErrorHandler {

    suspend operator fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
