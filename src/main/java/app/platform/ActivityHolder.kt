/*
 * Holds the currently shown activity, which callers set and clear.
 */
package app.platform

import android.app.Activity

/** The activity that is shown now, if any. */
interface ActivityHolder {
    fun getActivity(): Activity?

    fun setActivity(activity: Activity)

    fun clear()
}
