/*
 * Builds FileProvider content Uris for app files and opens a Uri with ACTION_VIEW.
 */
package uris

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Must equal the authority of the app's declared provider, and the file must lie in that
 * provider's shared paths, or getUriForFile throws.
 */
private const val AUTHORITY = "com.cyridex.chat.provider"

/** A content Uri the camera app may write the picture to. */
fun getCaptureUri(context: Context, file: File): Uri = getFileUri(context, file)

/** A content Uri of the app's FileProvider for [file]. */
fun getFileUri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, AUTHORITY, file)

/** Opens [uri] in the app that handles it. */
fun openUri(uri: Uri, context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
