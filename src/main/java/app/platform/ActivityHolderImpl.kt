/*
 * Holds the current Activity only weakly, so this holder never keeps it alive.
 */
package app.platform

import android.app.Activity
import java.lang.ref.WeakReference

internal class ActivityHolderImpl : ActivityHolder {

    private var activityRef: WeakReference<Activity>? = null

    override fun clear() {
        activityRef?.clear()
        activityRef = null
    }

    /**
     * Null before setActivity, after clear, or once the Activity has been collected.
     */
    override fun getActivity() = activityRef?.get()

    override fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
