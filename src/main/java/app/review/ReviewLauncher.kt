/*
 * Declares a contract for starting a platform rating flow from an activity.
 */
package app.review

import android.app.Activity
import app.ratedialog.CheckPlatformRateDialogResult

interface ReviewLauncher {
    /**
     * Both callbacks default to no-ops, and onError may receive null instead of an exception.
     */
    fun launchRateFlow(
        result: CheckPlatformRateDialogResult,
        activity: Activity,
        onSuccess: () -> Unit = {},
        onError: (Exception?) -> Unit = {}
    )
}
