package links

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens [uri] in the app that handles it; throws ActivityNotFoundException when none does. */
fun launchUri(uri: Uri, context: Context) =
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
