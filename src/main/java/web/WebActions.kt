/*
 * Needs an Activity context, since it starts ACTION_VIEW without FLAG_ACTIVITY_NEW_TASK.
 */
package web

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens this address in the browser (an ACTION_VIEW intent). */
fun Uri.startWebAction(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, this))
}
