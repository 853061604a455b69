/*
 * Wraps NavController navigation so that an IllegalArgumentException, which navigate throws when
 * the action or destination can't be reached from the current destination, is logged and swallowed
 * instead of crashing.
 */
package app.ui

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import logging.AppLog

fun NavController.navigateSafe(
    @IdRes id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null
) {
    // On failure the caller gets no signal beyond the log line and the stack trace.
    try {
        navigate(id, args, navOptions)
    } catch (e: IllegalArgumentException) {
        AppLog.log("navigateSafe failed: $e")
        e.printStackTrace()
    }
}

fun NavController.navigateSafe(directions: NavDirections, navOptions: NavOptions? = null) {
    try {
        navigate(directions, navOptions)
    } catch (e: IllegalArgumentException) {
        AppLog.log("navigateSafe failed: $e")
        e.printStackTrace()
    }
}
