/*
 * Shares one image through the system chooser; read permission goes with the Uri, and NEW_TASK
 * lets a non-Activity Context start it.
 */
package share

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the share sheet for an image the receiving app may read. */
fun Context.shareUri(uri: Uri) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("image/*")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
